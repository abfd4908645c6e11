/*
 * A callback that takes four Object arguments and returns an Object result.
 */
package app.functional;

public interface Function4 extends function.Function {
  Object invoke(Object data, Object data2, Object data3, Object data4);
}

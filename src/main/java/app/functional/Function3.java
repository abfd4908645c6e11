/*
 * A callback that takes three Object arguments and returns an Object result.
 */
package app.functional;

public interface Function3 extends function.Function {
  Object invoke(Object data, Object data2, Object data3);
}

/*
 * A callback that takes six Object arguments and returns an Object result.
 */
package app.functional;

public interface Function6 extends function.Function {
  Object invoke(Object data, Object data2, Object data3, Object data4, Object data5, Object data6);
}

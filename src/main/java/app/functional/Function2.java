/*
 * A callback that takes two Object arguments and returns an Object result.
 */
package app.functional;

public interface Function2 extends function.Function {
  Object invoke(Object data, Object data2);
}

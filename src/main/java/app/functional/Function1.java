/*
 * A callback that takes one Object argument and returns an Object result.
 */
package app.functional;

public interface Function1 extends function.Function {
  Object invoke(Object data);
}

/*
 * Empty abstract class: it declares no members and cannot be instantiated directly.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

public abstract class EmptyBaseI {
}

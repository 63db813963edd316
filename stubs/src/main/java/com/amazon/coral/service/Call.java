// Replacement for the RPC framework's Call: the base class of every generated call class.
package com.amazon.coral.service;

/**
 * A call class names its service with {@code @Service} and marks the method that takes the
 * operation's input with {@code @Operation}; the dispatcher reads both.
 */
public class Call {
}

// Replacement for the RPC framework's InvocationInterceptor: sees each request a client sends.
package com.amazon.coral.reflect;

import com.amazon.coral.envelope.Envelope;

public interface InvocationInterceptor {
    /** Returns the request to send in place of {@code request}. */
    Envelope intercept(Envelope request);
}

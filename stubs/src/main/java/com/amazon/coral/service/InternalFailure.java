// Replacement for the RPC framework's InternalFailure: the unchecked failure of a call.
package com.amazon.coral.service;

public class InternalFailure extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InternalFailure(final Throwable cause) {
        super(cause);
    }
}

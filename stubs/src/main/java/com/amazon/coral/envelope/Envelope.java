// Replacement for the RPC framework's Envelope: one request or reply body with its service and operation.
package com.amazon.coral.envelope;

public class Envelope {
    private final String service;
    private final String operation;
    private final Object body;

    /** An envelope for a call's input; the dispatcher fills in the service and operation. */
    public Envelope(final Object body) {
        this(null, null, body);
    }

    public Envelope(final String service, final String operation, final Object body) {
        this.service = service;
        this.operation = operation;
        this.body = body;
    }

    public String getService() {
        return service;
    }

    public String getOperation() {
        return operation;
    }

    public Object getBody() {
        return body;
    }
}

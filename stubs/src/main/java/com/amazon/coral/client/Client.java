// Replacement for the RPC framework's Client: the marker interface of generated clients.
package com.amazon.coral.client;

public interface Client {
}

package amazonaws.datapipeline.connector.helpers;

import amazonaws.datapipeline.connector.Connector;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;

/**
 * Closes connectors: every one is closed, and the first failure is thrown once all are done.
 */
public class ConnectorHelper {

    /**
     * The failure so far is passed into each close, so one failure does not stop the remaining
     * connectors from closing.
     */
    public void closeAll(Connector... connectors) {
        Exception e = null;
        for (Connector connector : connectors) {
            e = Exceptions.closeReturnException(connector, e);
        }
        Exceptions.throwRuntimeExceptionIfNotNull(e);
    }
}

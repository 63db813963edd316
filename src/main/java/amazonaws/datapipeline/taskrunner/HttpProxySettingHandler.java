/*
 * Fills a client configuration's proxy settings from either the command-line options or the
 * environment, never from both. An explicit proxy host makes the options win completely. Otherwise
 * https_proxy or HTTPS_PROXY is parsed as a URI for host, port and credentials. Without either,
 * the configuration comes back unchanged.
 */
package amazonaws.datapipeline.taskrunner;

import java.net.URI;

import private_.com.amazonaws.ClientConfiguration;
import private_.com.google.common.base.Strings;

/**
 * Puts the proxy settings of the options into a client configuration. Without --proxyHost the
 * https_proxy (or HTTPS_PROXY) environment variable is used, as http://[user:password@]host:port.
 */
public class HttpProxySettingHandler {

    private final TaskRunnerOptions options;
    private final Environment environment;

    public HttpProxySettingHandler(TaskRunnerOptions options, Environment environment) {
        this.options = options;
        this.environment = environment;
    }

    public ClientConfiguration updateConfigWithProxyAttributes(ClientConfiguration config) {
        // Once a host is given, the environment is not read at all.
        if (!Strings.isNullOrEmpty(options.getProxyHost())) {
            config.setProxyHost(options.getProxyHost());
            // -1 means no port was given, so the configuration keeps its own default port.
            if (options.getProxyPort() != -1) {
                config.setProxyPort(options.getProxyPort());
            }
            // Credentials, domain and workstation are copied even when null.
            config.setProxyUsername(options.getProxyUsername());
            config.setProxyPassword(options.getProxyPassword());
            config.setProxyDomain(options.getProxyDomain());
            config.setProxyWorkstation(options.getProxyWorkstation());
            return config;
        }
        // The lowercase variable is read first; the uppercase one is used only if it is unset or
        // empty.
        String proxy = environment.getenv("https_proxy");
        if (Strings.isNullOrEmpty(proxy)) {
            proxy = environment.getenv("HTTPS_PROXY");
        }
        if (!Strings.isNullOrEmpty(proxy)) {
            URI uri = URI.create(proxy.contains("://") ? proxy : "http://" + proxy);
            config.setProxyHost(uri.getHost());
            if (uri.getPort() != -1) {
                config.setProxyPort(uri.getPort());
            }
            if (uri.getUserInfo() != null) {
                // The limit of 2 keeps any further colons in the password: u:p:q gives user u and
                // password p:q. User info without a colon sets a null password.
                String[] user = uri.getUserInfo().split(":", 2);
                config.setProxyUsername(user[0]);
                config.setProxyPassword(user.length > 1 ? user[1] : null);
            }
        }
        return config;
    }
}

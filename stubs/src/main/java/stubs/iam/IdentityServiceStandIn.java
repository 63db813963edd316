// Stand-in for the identity (IAM) sign-in service, which is not rebuilt here: an Orchestrator keeping users and roles in memory.
package stubs.iam;

import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Orchestrator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Serves CreateUser, GetUser, ListUsers, CreateRole, GetRole and ListRoles of either API version.
 * It sees the model classes only by name (this module is built before them), so it builds its
 * replies by reflection, in the package of the request.
 */
public class IdentityServiceStandIn implements Orchestrator {
    /**
     * Every ARN is built on this one fixed account number, whereas IAM puts the caller's own
     * account there.
     */
    private static final String ACCOUNT = "123456789012";
    private final Map<String, Map<String, Object>> entities = new LinkedHashMap<>();
    private int nextId = 1;

    @Override
    public CompletableFuture<List<Envelope>> orchestrate(final List<Envelope> requests) {
        final List<Envelope> replies = new ArrayList<>();
        for (final Envelope request : requests) {
            Object reply;
            try {
                reply = handle(request.getOperation(), request.getBody());
            } catch (final Exception e) {
                reply = e;
            }
            replies.add(new Envelope(request.getService(), request.getOperation(), reply));
        }
        return CompletableFuture.completedFuture(replies);
    }

    private synchronized Object handle(final String operation, final Object request) throws Exception {
        final String kind = operation.replaceFirst("^(Create|Get|List)", "").replaceFirst("s$", "");
        if (request == null || !operation.matches("(Create|Get|List)(User|Role)s?")) {
            throw new UnsupportedOperationException(operation + " is not served by this stand-in");
        }
        final String pkg = request.getClass().getPackage().getName();
        final Map<String, Object> known = entities.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        if (operation.startsWith("List")) {
            // Lists every stored entity of the kind in one reply and ignores the request's other
            // fields, unlike IAM, which filters by PathPrefix and pages with MaxItems and Marker.
            return shape(pkg, operation + "Response", kind + "s", new ArrayList<>(known.values()));
        }
        final String name = (String) get(request, kind + "Name");
        Object entity = known.get(name);
        // Create checks only that the name is new, whereas IAM's CreateRole also rejects a request
        // without an AssumeRolePolicyDocument.
        if (operation.startsWith("Create")) {
            if (entity != null) {
                throw fault(pkg, "EntityAlreadyExistsException", kind + " with name " + name + " already exists.");
            }
            entity = shape(pkg, kind, null, null);
            for (final Method getter : request.getClass().getMethods()) {
                if (getter.getName().startsWith("get") && getter.getDeclaringClass() != Object.class) {
                    set(entity, getter.getName().substring(3), getter.invoke(request));
                }
            }
            final String path = get(request, "Path") == null ? "/" : (String) get(request, "Path");
            set(entity, "Path", path);
            set(entity, kind + "Id", (kind.equals("User") ? "AIDA" : "AROA") + String.format("EXAMPLE%08d", nextId++));
            set(entity, "Arn", "arn:aws:iam::" + ACCOUNT + ":" + kind.toLowerCase() + path + name);
            set(entity, "CreateDate", new Date());
            known.put(name, entity);
        } else if (entity == null) {
            throw fault(pkg, "NoSuchEntityException", "The " + kind.toLowerCase() + " with name " + name + " cannot be found.");
        }
        return shape(pkg, operation + "Response", kind, entity);
    }

    private static Object shape(final String pkg, final String type, final String field, final Object value) throws Exception {
        final Object shape = Class.forName(pkg + "." + type).getConstructor().newInstance();
        if (field != null) {
            set(shape, field, value);
        }
        return shape;
    }

    private static Exception fault(final String pkg, final String type, final String message) throws Exception {
        return (Exception) Class.forName(pkg + "." + type).getConstructor(String.class).newInstance(message);
    }

    private static Object get(final Object bean, final String property) throws Exception {
        return bean.getClass().getMethod("get" + property).invoke(bean);
    }

    private static void set(final Object bean, final String property, final Object value) throws Exception {
        for (final Method setter : bean.getClass().getMethods()) {
            if (setter.getName().equals("set" + property) && setter.getParameterCount() == 1) {
                setter.invoke(bean, value);
            }
        }
    }
}

/*
 * Builds the runner's objects for one polled task from its pipeline object definitions.
 * createActivity and createContext start from the attempt object and reach every other object
 * through create. create finds the definition locally or through the client, picks the class from
 * a scanned type map shared by the whole process, gets an instance from the injector and caches it
 * per id. It then fills the instance's Property fields. convert turns each field value into the
 * field's type and calls back into create for references, so one object graph is shared by the
 * activity and its context.
 */
package amazonaws.datapipeline.objects;

import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Encrypted;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.ReadOnly;
import amazonaws.datapipeline.taskrunner.ProgressReporter;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import private_.com.amazonaws.services.datapipeline.model.PipelineObject;
import private_.com.amazonaws.services.datapipeline.model.TaskObject;
import private_.com.google.inject.Injector;

/**
 * Turns the pipeline objects of a polled task into the runner's objects. The object's type picks
 * the class with that {@link DataPipelineObject} id; Guice builds it, and every {@link Property}
 * field is filled from the pipeline field of the same name, following references to other
 * objects. One factory serves one task, so each referenced object is built once.
 */
public class ObjectFactory {

    private static final Logger logger = Logger.getLogger(ObjectFactory.class);
    /**
     * Slash-separated resource prefix with a trailing slash. It serves both as a directory under
     * the code-source root and as a jar-entry prefix, and class names come from it by turning
     * slashes into dots.
     */
    private static final String PACKAGE = "amazonaws/datapipeline/";
    /**
     * Null until the first getTypes call, then reused by every factory in the process.
     */
    private static Map<String, Class<?>> types;

    private final Injector injector;
    private final TaskObject task;
    private final DataPipelineWsClient client;
    /**
     * Per-factory cache keyed by object id. An object is entered as soon as it is instantiated,
     * before its fields are filled.
     */
    private final Map<String, Object> built = new HashMap<String, Object>();

    public ObjectFactory(Injector injector, TaskObject task, DataPipelineWsClient client) {
        this.injector = injector;
        this.task = task;
        this.client = client;
    }

    /** The activity of the task's attempt object. */
    public AbstractActivity createActivity() {
        // create throws TaskExecutionException when the attempt object or its type can't be found,
        // so the check below only catches a known type that is not an activity.
        Object activity = create(task.getAttemptId());
        if (!(activity instanceof AbstractActivity)) {
            throw new TaskExecutionException("Object " + task.getAttemptId() + " is no activity: " + activity.getClass().getName());
        }
        return (AbstractActivity) activity;
    }

    /** The context of the attempt: its input and output data nodes and the runsOn region. */
    public TaskRunContext createContext(ProgressReporter reporter, String serviceRegion) {
        PipelineObject attempt = object(task.getAttemptId());
        // The service region is the fallback. Each runsOn object with a region overrides it, so
        // the last such object wins: with runsOn A (no region) and B (region set), B's region is
        // used.
        String region = serviceRegion;
        for (String runsOn : values(attempt, "runsOn", true)) {
            List<String> regions = values(object(runsOn), "region", false);
            if (!regions.isEmpty()) {
                region = regions.get(0);
            }
        }
        return new TaskRunContext(task, dataNodes(attempt, "input"), dataNodes(attempt, "output"),
                injector, reporter, region);
    }

    private List<DataNode> dataNodes(PipelineObject attempt, String key) {
        List<DataNode> nodes = new ArrayList<DataNode>();
        // Input and output are read as references; ids that build to something other than a
        // DataNode are dropped without error.
        for (String id : values(attempt, key, true)) {
            Object node = create(id);
            if (node instanceof DataNode) {
                nodes.add((DataNode) node);
            }
        }
        return nodes;
    }

    /** The object of the given id, built once. */
    public Object create(String id) {
        // A hit returns the same instance. It may still be in the middle of being filled when it
        // is reached again through a reference cycle.
        Object result = built.get(id);
        if (result == null) {
            PipelineObject object = object(id);
            List<String> typeNames = values(object, "type", false);
            // A missing type field gives a null name; the lookup then yields null and the error
            // reports type 'null'.
            String typeName = typeNames.isEmpty() ? null : typeNames.get(0);
            Class<?> klass = getTypes().get(typeName);
            if (klass == null) {
                throw new TaskExecutionException("Unknown object type '" + typeName + "' of object " + id);
            }
            result = injector.getInstance(klass);
            // Caching before fill is what ends reference cycles: an object that refers back to
            // this id gets this instance instead of recursing again.
            built.put(id, result);
            fill(result, object);
        }
        return result;
    }

    private PipelineObject object(String id) {
        // Objects shipped with the task are used first. The service is asked only when the id is
        // missing there and a client was given, and the first object it returns is taken.
        PipelineObject object = task.getObjects() == null ? null : task.getObjects().get(id);
        if (object == null && client != null) {
            List<PipelineObject> found = client.describeObjects(id, task.getPipelineId(), true).getPipelineObjects();
            object = found == null || found.isEmpty() ? null : found.get(0);
        }
        if (object == null) {
            throw new TaskExecutionException("Object " + id + " is not in the pipeline");
        }
        return object;
    }

    /** The string values (or, with refs, the referenced ids) of the fields with this key. */
    private static List<String> values(PipelineObject object, String key, boolean refs) {
        List<String> result = new ArrayList<String>();
        for (private_.com.amazonaws.services.datapipeline.model.Field f : object.getFields()) {
            if (key.equals(f.getKey())) {
                // With refs, a reference wins over a string value; without refs, only string
                // values count, so a reference-only field is skipped.
                String value = refs && f.getRefValue() != null ? f.getRefValue() : f.getStringValue();
                if (value != null) {
                    result.add(value);
                }
            }
        }
        return result;
    }

    private void fill(Object target, PipelineObject object) {
        // Walks from the concrete class up to, but not including, Object, so inherited Property
        // fields are filled too. A subclass's fields are set before its superclass's.
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Property.class)) {
                    continue;
                }
                List<private_.com.amazonaws.services.datapipeline.model.Field> given = fields(object, field);
                // A property with no matching pipeline field keeps whatever value the injector or
                // the constructor gave it.
                if (given.isEmpty()) {
                    continue;
                }
                Object value;
                if (List.class.isAssignableFrom(field.getType())) {
                    // The declared element type is cast to Class, so a list property must be
                    // declared with a plain class argument such as List<String>. Each matching
                    // pipeline field becomes one element, in field order.
                    Type element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    List<Object> list = new ArrayList<Object>();
                    for (private_.com.amazonaws.services.datapipeline.model.Field f : given) {
                        list.add(convert(f, (Class<?>) element));
                    }
                    value = list;
                } else {
                    // A single-valued property takes only the first matching pipeline field; any
                    // later ones are ignored.
                    value = convert(given.get(0), field.getType());
                }
                logger.debug("Set " + object.getId() + "." + field.getName() + " = "
                        + (field.isAnnotationPresent(Encrypted.class) ? "********" : value));
                // Needed because Property fields may be private.
                field.setAccessible(true);
                try {
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new TaskExecutionException(e);
                }
            }
        }
    }

    /**
     * The pipeline fields of the property: key equal to its name, or "@name" for read-only ones;
     * without a "name" field, the object's name.
     */
    private static List<private_.com.amazonaws.services.datapipeline.model.Field> fields(PipelineObject object, Field field) {
        List<private_.com.amazonaws.services.datapipeline.model.Field> result = new ArrayList<>();
        for (private_.com.amazonaws.services.datapipeline.model.Field f : object.getFields()) {
            if (field.getName().equals(f.getKey())
                    || (field.isAnnotationPresent(ReadOnly.class) && ("@" + field.getName()).equals(f.getKey()))) {
                result.add(f);
            }
        }
        // The synthesized field is only added when nothing matched, so an explicit name field
        // always wins over the object's name.
        if (result.isEmpty() && "name".equals(field.getName()) && object.getName() != null) {
            result.add(new private_.com.amazonaws.services.datapipeline.model.Field().withKey("name").withStringValue(object.getName()));
        }
        return result;
    }

    /**
     * A string value becomes the field's type: as it is, a DateTime, through a static valueOf
     * (numbers, booleans, enums) or a constructor taking the string. A reference is built as an
     * object.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    Object convert(private_.com.amazonaws.services.datapipeline.model.Field f, Class<?> type) {
        // A reference is built as an object whatever the declared type is; the string branches
        // below apply only to plain values.
        if (f.getRefValue() != null) {
            return create(f.getRefValue());
        }
        String s = f.getStringValue();
        try {
            if (type == String.class || type == Object.class) {
                return s;
            } else if (type == DateTime.class) {
                // Parsed as an ISO date-time. A value without an offset is taken as UTC, and the
                // result is in UTC.
                return new DateTime(s, DateTimeZone.UTC);
            } else if (type.isEnum()) {
                // Matches the constant name exactly, case included.
                return Enum.valueOf((Class<Enum>) type, s);
            }
            try {
                Method valueOf = type.getMethod("valueOf", String.class);
                // The method must be static and return the field's type or a subtype. For example,
                // an Integer field with "42" goes through Integer.valueOf and becomes 42, and a
                // Boolean field with "yes" becomes false.
                if (Modifier.isStatic(valueOf.getModifiers()) && type.isAssignableFrom(valueOf.getReturnType())) {
                    return valueOf.invoke(null, s);
                }
            } catch (NoSuchMethodException e) {
                // no valueOf: try a constructor
            }
            // Fallback for types without a suitable valueOf. A non-public constructor is also
            // accepted because of setAccessible.
            Constructor<?> constructor = type.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(s);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Unwraps the exception thrown inside valueOf or the constructor. For example, "abc"
            // for an Integer field reports "Invalid value of <key> for Integer: For input string:
            // "abc"".
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new TaskExecutionException("Invalid value of " + f.getKey() + " for " + type.getSimpleName()
                    + ": " + cause.getMessage(), cause);
        }
    }

    /** The concrete classes with a DataPipelineObject id, found on the class path beside this one. */
    static synchronized Map<String, Class<?>> getTypes() {
        // The scan happens once per process. The method is synchronized, so concurrent first
        // callers wait for a single scan instead of running their own.
        if (types == null) {
            Map<String, Class<?>> found = new HashMap<String, Class<?>>();
            for (String name : classNames()) {
                try {
                    // Loads the class without initializing it, so static initializers of scanned
                    // classes don't run during the scan.
                    Class<?> c = Class.forName(name, false, ObjectFactory.class.getClassLoader());
                    DataPipelineObject annotation = c.getAnnotation(DataPipelineObject.class);
                    // Abstract classes are skipped. If two classes share an id, the one scanned
                    // later replaces the earlier one.
                    if (annotation != null && !Modifier.isAbstract(c.getModifiers())) {
                        found.put(annotation.id(), c);
                    }
                } catch (LinkageError | ClassNotFoundException e) {
                    // A class that fails to load or link is left out of the map instead of failing
                    // the scan.
                    logger.debug("Skipped " + name + ": " + e);
                }
            }
            types = found;
        }
        return types;
    }

    private static List<String> classNames() {
        List<String> names = new ArrayList<String>();
        try {
            // The location this class was loaded from: a directory of class files or a jar.
            File root = new File(ObjectFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (root.isDirectory()) {
                addClassNames(new File(root, PACKAGE), PACKAGE, names);
            } else {
                try (JarFile jar = new JarFile(root)) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                        String entry = e.nextElement().getName();
                        if (entry.startsWith(PACKAGE) && entry.endsWith(".class")) {
                            // Drops the six characters of ".class" and turns the path into a class
                            // name. For example,
                            // "amazonaws/datapipeline/objects/ObjectFactory.class" becomes
                            // "amazonaws.datapipeline.objects.ObjectFactory"; nested classes come
                            // through with their "$" names.
                            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new TaskExecutionException("Unable to list the pipeline object classes", e);
        }
        return names;
    }

    private static void addClassNames(File dir, String path, List<String> names) {
        // listFiles returns null for a missing or unreadable directory, which adds no names.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // The path keeps its trailing slash at each level, so the derived names stay
                    // fully qualified.
                    addClassNames(f, path + f.getName() + "/", names);
                } else if (f.getName().endsWith(".class")) {
                    names.add((path + f.getName()).replace(".class", "").replace('/', '.'));
                }
            }
        }
    }
}

/*
 * Checks how ObjectFactory turns a TaskObject's pipeline objects into typed Java objects: string
 * conversion of field values, filling properties and references, the map from type names to
 * classes, and the errors for unknown types and missing objects. factory() builds a factory on a
 * bare Guice injector for checks that need no runner bindings, while the property test builds the
 * runner's full injector. get() reads private fields by reflection, so the test can check what the
 * factory set without needing getters.
 */
package amazonaws.datapipeline.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.database.Database;
import amazonaws.datapipeline.logpusher.LogPusherModule;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.TaskRunnerOptions;
import amazonaws.datapipeline.taskrunner.TaskRunnerServiceBuilder;

import java.io.StringWriter;
import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;


import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import private_.com.amazonaws.services.datapipeline.dataNode.S3EncryptionType;
import private_.com.amazonaws.services.datapipeline.model.Field;
import private_.com.amazonaws.services.datapipeline.model.PipelineObject;
import private_.com.amazonaws.services.datapipeline.model.TaskObject;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.google.inject.Guice;
import private_.com.google.inject.Injector;

public class ObjectFactoryTest {

    static Field value(String key, String value) {
        return new Field().withKey(key).withStringValue(value);
    }

    static ObjectFactory factory(PipelineObject... objects) {
        // As in PipelineRun.run, the attempt id is the first object's id, which makes the first
        // object the activity.
        TaskObject task = new TaskObject().withTaskId("t").withPipelineId("df").withAttemptId(objects[0].getId());
        for (PipelineObject o : objects) {
            task.addObjectsEntry(o.getId(), o);
        }
        // A bare injector suffices here because conversion and type lookup need none of the
        // runner's bindings.
        return new ObjectFactory(Guice.createInjector(), task, null);
    }

    @Test
    public void stringsAreConvertedToTheFieldTypes() {
        ObjectFactory f = factory(new PipelineObject().withId("a").withFields(value("type", "x")));
        // The requested class decides the conversion; the key only shows up in error text, as n
        // does in the failure below.
        assertEquals(Boolean.TRUE, f.convert(value("stage", "true"), Boolean.class));
        assertEquals(42, f.convert(value("n", "42"), Integer.class));
        assertEquals(0.25, f.convert(value("d", "0.25"), Double.class));
        // A date-time written without a zone is read as UTC.
        assertEquals(new DateTime(2026, 1, 2, 3, 4, 5, DateTimeZone.UTC),
                f.convert(value("@scheduledStartTime", "2026-01-02T03:04:05"), DateTime.class));
        assertEquals(new S3Path("s3://b/k"), f.convert(value("scriptUri", "s3://b/k"), S3Path.class));
        // Enum values are matched by their constant name.
        assertEquals(S3EncryptionType.NONE, f.convert(value("e", "NONE"), S3EncryptionType.class));
        try {
            // "many" cannot be parsed as an Integer, so convert throws a TaskExecutionException
            // naming the key and the target type.
            f.convert(value("n", "many"), Integer.class);
            fail();
        } catch (TaskExecutionException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Invalid value of n for Integer"));
        }
    }

    /**
     * Starts at the runtime class and walks up through the superclasses, so inherited private
     * fields are found as well; a subclass field wins over a superclass field of the same name.
     * NoSuchFieldException is thrown when no class declares the field.
     */
    static Object get(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    // setAccessible is needed because the properties are private fields.
                    f.setAccessible(true);
                    return f.get(target);
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void propertiesAreFilledFromTheFieldsAndReferences() throws Exception {
        // Only the options needed to build the runner's injector are given, with a temporary
        // output directory.
        TaskRunnerOptions options = new TaskRunnerOptions(new String[] {"--workerGroup", "wg", "--accessId", "a",
                "--secretKey", "b", "--output", java.nio.file.Files.createTempDirectory("out").toString()});
        Injector injector = TaskRunnerServiceBuilder.createInjector(options, Guice.createInjector(), new LogPusherModule(options));
        // The activity refers to in by reference, while db is not referenced at all and is reached
        // only through create("db"); the two scriptArgument fields must end up as one list.
        TaskObject task = new TaskObject().withTaskId("t").withPipelineId("df").withAttemptId("a")
                .addObjectsEntry("a", new PipelineObject().withId("a").withName("act").withFields(value("type", "ShellCommandActivity"),
                        value("command", "echo"), value("stage", "true"), value("scriptArgument", "x"), value("scriptArgument", "y"),
                        value("scriptUri", "s3://b/s.sh"), new Field().withKey("input").withRefValue("in")))
                .addObjectsEntry("in", new PipelineObject().withId("in").withName("in").withFields(value("type", "S3DataNode"),
                        value("directoryPath", "s3://b/in"), value("@scheduledStartTime", "2026-01-02T00:00:00")))
                .addObjectsEntry("db", new PipelineObject().withId("db").withName("db").withFields(value("type", "JdbcDatabase"),
                        value("username", "u"), value("password", "topsecret")));
        // ObjectFactory's log is captured at DEBUG level into a StringWriter so the test can check
        // how the password is logged.
        StringWriter log = new StringWriter();
        Logger logger = Logger.getLogger(ObjectFactory.class);
        WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
        logger.addAppender(appender);
        logger.setLevel(Level.DEBUG);
        try {
            ObjectFactory f = new ObjectFactory(injector, task, null);
            AbstractActivity activity = f.createActivity();
            assertEquals("ShellCommandActivity", activity.getType());
            assertEquals("act", activity.getName());
            assertEquals("echo", get(activity, "command"));
            assertEquals(Boolean.TRUE, get(activity, "stage"));
            // Repeated fields are collected into a list in their given order.
            assertEquals(Arrays.asList("x", "y"), get(activity, "scriptArgument"));
            assertEquals(new S3Path("s3://b/s.sh"), get(activity, "scriptUri"));
            // The reporter may be null here because the context is only inspected, never run.
            TaskRunContext context = f.createContext(null, "us-east-1");
            S3DataNode in = (S3DataNode) context.getInputConnectors().get(0);
            // assertSame shows the factory returns the already-created instance for an id rather
            // than building a second one.
            assertSame(in, f.create("in"));
            assertEquals(new S3Path("s3://b/in"), in.getDirectoryPath());
            // The node's @scheduledStartTime becomes the start of its interval, in UTC.
            assertEquals(new DateTime(2026, 1, 2, 0, 0, DateTimeZone.UTC), in.getInterval().getStart());
            // The object still carries the real password; only the logged form is masked.
            assertEquals("topsecret", ((Database) f.create("db")).getPassword());
        } finally {
            // The appender is removed in finally so later tests do not keep writing into this
            // StringWriter.
            logger.removeAppender(appender);
        }
        // The log must show the masked password line and must not contain the raw password
        // anywhere.
        assertTrue(log.toString(), log.toString().contains("db.password = ********") && !log.toString().contains("topsecret"));
    }

    @Test
    public void typesAreTheConcreteAnnotatedClasses() {
        // AbstractHiveActivity repeats HiveActivity's id; the abstract class must not win.
        assertEquals("HiveActivity", ObjectFactory.getTypes().get("HiveActivity").getSimpleName());
        // Type names map to the classes that the factory instantiates.
        assertEquals("S3DataNode", ObjectFactory.getTypes().get("S3DataNode").getSimpleName());
    }

    @Test
    public void unknownTypesAndMissingObjectsAreRefused() {
        // The object has an unknown type and also refers to an id that is not in the task, so each
        // failure can be tested separately.
        ObjectFactory f = factory(new PipelineObject().withId("a").withFields(value("type", "NoSuchActivity"),
                new Field().withKey("input").withRefValue("missing")));
        try {
            f.createActivity();
            fail();
        } catch (TaskExecutionException e) {
            // createActivity fails on the type lookup before any reference is followed.
            assertEquals("Unknown object type 'NoSuchActivity' of object a", e.getMessage());
        }
        try {
            // Creating an id that is absent from the task's objects is refused by name.
            f.create("missing");
            fail();
        } catch (TaskExecutionException e) {
            assertEquals("Object missing is not in the pipeline", e.getMessage());
        }
    }
}

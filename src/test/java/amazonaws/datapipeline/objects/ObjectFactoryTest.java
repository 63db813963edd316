package amazonaws.datapipeline.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;


import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import private_.com.amazonaws.services.datapipeline.dataNode.S3EncryptionType;
import private_.com.amazonaws.services.datapipeline.model.Field;
import private_.com.amazonaws.services.datapipeline.model.PipelineObject;
import private_.com.amazonaws.services.datapipeline.model.TaskObject;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.google.inject.Guice;

public class ObjectFactoryTest {

    static Field value(String key, String value) {
        return new Field().withKey(key).withStringValue(value);
    }

    static ObjectFactory factory(PipelineObject... objects) {
        TaskObject task = new TaskObject().withTaskId("t").withPipelineId("df").withAttemptId(objects[0].getId());
        for (PipelineObject o : objects) {
            task.addObjectsEntry(o.getId(), o);
        }
        return new ObjectFactory(Guice.createInjector(), task, null);
    }

    @Test
    public void stringsAreConvertedToTheFieldTypes() {
        ObjectFactory f = factory(new PipelineObject().withId("a").withFields(value("type", "x")));
        assertEquals(Boolean.TRUE, f.convert(value("stage", "true"), Boolean.class));
        assertEquals(42, f.convert(value("n", "42"), Integer.class));
        assertEquals(0.25, f.convert(value("d", "0.25"), Double.class));
        assertEquals(new DateTime(2026, 1, 2, 3, 4, 5, DateTimeZone.UTC),
                f.convert(value("@scheduledStartTime", "2026-01-02T03:04:05"), DateTime.class));
        assertEquals(new S3Path("s3://b/k"), f.convert(value("scriptUri", "s3://b/k"), S3Path.class));
        assertEquals(S3EncryptionType.NONE, f.convert(value("e", "NONE"), S3EncryptionType.class));
        try {
            f.convert(value("n", "many"), Integer.class);
            fail();
        } catch (TaskExecutionException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Invalid value of n for Integer"));
        }
    }

    @Test
    public void typesAreTheConcreteAnnotatedClasses() {
        Class<?> hive = ObjectFactory.getTypes().get("HiveActivity");
        if (hive != null) {
            assertEquals("HiveActivity", hive.getSimpleName());
        }
        for (Class<?> c : ObjectFactory.getTypes().values()) {
            assertTrue(c.getName(), !java.lang.reflect.Modifier.isAbstract(c.getModifiers()));
            assertTrue(c.getName(), c.isAnnotationPresent(DataPipelineObject.class));
        }
        assertTrue(ObjectFactory.getTypes().containsKey("ShellCommandActivity"));
    }

    @Test
    public void unknownTypesAndMissingObjectsAreRefused() {
        ObjectFactory f = factory(new PipelineObject().withId("a").withFields(value("type", "NoSuchActivity"),
                new Field().withKey("input").withRefValue("missing")));
        try {
            f.createActivity();
            fail();
        } catch (TaskExecutionException e) {
            assertEquals("Unknown object type 'NoSuchActivity' of object a", e.getMessage());
        }
        try {
            f.create("missing");
            fail();
        } catch (TaskExecutionException e) {
            assertEquals("Object missing is not in the pipeline", e.getMessage());
        }
    }
}

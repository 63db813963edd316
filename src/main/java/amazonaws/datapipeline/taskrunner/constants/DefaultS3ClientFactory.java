package amazonaws.datapipeline.taskrunner.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import private_.com.google.inject.BindingAnnotation;

/**
 * Binding annotation marking the factory of regional S3 clients.
 */
@Retention(RetentionPolicy.RUNTIME)
@BindingAnnotation
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface DefaultS3ClientFactory {

}

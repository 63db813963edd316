package amazonaws.datapipeline.taskrunner.constants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import private_.com.google.inject.BindingAnnotation;

/**
 * Binding annotation marking the S3 helper built on the default S3 client.
 */
@Retention(RetentionPolicy.RUNTIME)
@BindingAnnotation
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface DefaultS3Helper {

}

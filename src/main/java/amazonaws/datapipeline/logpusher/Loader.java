package amazonaws.datapipeline.logpusher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.UUID;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.google.common.base.Charsets;
import private_.com.google.common.io.Files;
import private_.com.google.gson.Gson;
import private_.com.google.inject.Inject;

public class Loader {
  @Inject
  Gson gson;

  public <T> T load(File configFile, Class<T> klass) {
    try {
      // A missing file is not an error; it yields an object built from empty JSON, leaving every
      // field at its default.
      if (configFile.exists()) {
        BufferedReader reader = Files.newReader(configFile, Charsets.UTF_8);
        try {
          return gson.fromJson(reader, klass);
        } finally {
          reader.close();
        }
      } else {
        // Files does not exist, return empty
        return gson.fromJson("{}", klass);
      }
    } catch (Exception e) {
      // This call rethrows, so the return below only satisfies the compiler.
      Exceptions.throwRuntimeException(e);
      return null;
    }
  }

  /**
   * Writes to a randomly named temporary file first, then moves it over the destination, so a
   * reader never sees a half-written destination.
   */
  public void save(Object obj, File destFile, File tmpFileDirectory) {
    File tmpFile = new File(tmpFileDirectory, UUID.randomUUID().toString());
    try{
      tmpFile.getParentFile().mkdirs();
      BufferedWriter writer = Files.newWriter(tmpFile, Charsets.UTF_8);
      try{
        gson.toJson(obj, writer);
      }finally{
        writer.flush();
        writer.close();
      }
      // Only a fully written file replaces the destination.
      destFile.getParentFile().mkdirs();
      Files.move(tmpFile, destFile);
    } catch(Exception e){
      Exceptions.throwRuntimeException(e);
    }finally{
      // After a successful move the temporary file no longer exists; this delete only matters when
      // serialization or the move failed.
      tmpFile.delete();
    }
  }
}

package com.zennomex.testing;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * JVM stand-in for dalvik.system.DexFile: whatever path is opened (the "APK" or a secondary dex),
 * {@link #entries()} lists every class on the JVM class path (directories and jars of
 * java.class.path, following a manifest-only jar's Class-Path). Callers filter by package, as
 * ARouter's ClassUtils does with "com.alibaba.android.arouter.routes".
 * Registered for every test by robolectric.properties: shadows=com.zennomex.testing.ShadowDexFile
 */
@Implements(DexFile.class)
public class ShadowDexFile {
  private static volatile List<String> classNames; // per sandbox; the class path does not change
  public static volatile long scanMillis;

  private String fileName;

  @Implementation
  protected void __constructor__(String fileName) {
    this.fileName = fileName;
  }

  @Implementation
  protected void __constructor__(File file) {
    this.fileName = file.getPath();
  }

  @Implementation
  protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags)
      throws IOException {
    return new DexFile(sourcePathName);
  }

  @Implementation
  protected String getName() {
    return fileName;
  }

  @Implementation
  protected Enumeration<String> entries() {
    return Collections.enumeration(classNames());
  }

  @Implementation
  protected void close() {}

  public static List<String> classNames() {
    List<String> names = classNames;
    if (names == null) {
      synchronized (ShadowDexFile.class) {
        if (classNames == null) {
          long start = System.nanoTime();
          classNames = Collections.unmodifiableList(scan());
          scanMillis = (System.nanoTime() - start) / 1_000_000;
        }
        names = classNames;
      }
    }
    return names;
  }

  private static List<String> scan() {
    Set<String> roots = new LinkedHashSet<>();
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
      addRoot(new File(entry), roots);
    }
    Set<String> names = new LinkedHashSet<>();
    for (String root : roots) {
      File f = new File(root);
      try {
        if (f.isDirectory()) {
          Path base = f.toPath();
          try (Stream<Path> files = Files.walk(base)) {
            files.filter(p -> p.toString().endsWith(".class"))
                .forEach(p -> names.add(toClassName(base.relativize(p).toString().replace(File.separatorChar, '/'))));
          }
        } else if (f.isFile()) {
          try (JarFile jar = new JarFile(f)) {
            jar.stream().filter(e -> e.getName().endsWith(".class") && !e.getName().startsWith("META-INF/"))
                .forEach(e -> names.add(toClassName(e.getName())));
          }
        }
      } catch (IOException e) {
        // unreadable class path entry: skip it, as a missing dex would be
      }
    }
    return new ArrayList<>(names);
  }

  /** Adds a class path entry, and for jars the entries of their manifest Class-Path (surefire booter jar). */
  private static void addRoot(File f, Set<String> roots) {
    if (!f.exists() || !roots.add(f.getAbsolutePath()) || !f.isFile()) {
      return;
    }
    try (JarFile jar = new JarFile(f)) {
      Manifest mf = jar.getManifest();
      String cp = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
      if (cp != null) {
        for (String ref : cp.trim().split("\\s+")) {
          try {
            addRoot(new File(f.toURI().resolve(ref)), roots);
          } catch (IllegalArgumentException ignored) {
            // not a file: URL
          }
        }
      }
    } catch (IOException ignored) {
      // not a jar
    }
  }

  private static String toClassName(String path) {
    return path.substring(0, path.length() - ".class".length()).replace('/', '.');
  }
}

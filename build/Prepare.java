/*
 * Runs the Android preparation steps in a fixed order. main reads the AAR lists from the target
 * directory, expands each AAR, runs aapt once over the app's and the AARs' resources, writes the
 * test configuration, mirrors the sources and compiles the native library. The static base and
 * target paths are set at the start of main and read by every other method, so main must run
 * first. expand fills resDirs and packages before the aapt command is built. The mirror skips any
 * source whose twin aapt has just generated. A failing tool throws and ends the build.
 */
import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The build's Android step (run by exec-maven-plugin in generate-sources), since Maven itself puts no AAR
 * on a class path:
 * 1. expands each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
 *    target/test-classes), copies its res/ with the three fixes that aapt v1 needs, reads its package;
 * 2. runs Debian's aapt on src/main/res and the AARs' res: R for the app and every library, and the
 *    resource package that Robolectric loads (target/resources.ap_, named in test_config.properties);
 * 3. mirrors into target/sources the files of src/main/java that the pom's compiler excludes leave in:
 *    Kotlin's compiler has no excludes of its own;
 * 4. builds the stand-in for the app's native library (stubs/native) into target/native.
 */
public class Prepare {
    /**
     * The absolute project directory and build output directory, taken from the first two
     * arguments; both are null until main sets them.
     */
    static Path base, target;

    /**
     * args[0] is the project directory, args[1] the target directory and args[2] the pom, which
     * only the source mirror reads.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        List<String> main = readList(target.resolve("aars-main.txt"));
        List<String> all = readList(target.resolve("aars-test.txt"));
        // Test-only AARs are those in the test list but not in the main list; removeAll drops
        // every copy of each main entry.
        List<String> testOnly = new ArrayList<>(all);
        testOnly.removeAll(main);

        Path resRoot = target.resolve("aar-res");
        List<String> resDirs = new ArrayList<>();
        // A TreeSet keeps the extra packages sorted and unique, so a package seeded here or
        // repeated by several AARs appears once, and the joined list is the same on each run.
        Set<String> packages = new TreeSet<>(List.of("com.facebook", "com.raldania.surveysdk",
                "io.dravoza.lumen.delivery.client.core", "io.dravoza.lumen.delivery.client.utils"));
        for (String aar : main) expand(aar, target.resolve("classes"), resRoot, resDirs, packages);
        // With null for res, list and set, expand copies only classes, so test-only AARs get no
        // resources and no R class.
        for (String aar : testOnly) expand(aar, target.resolve("test-classes"), null, null, null);
        // Removed after all manifests were read, so the app's own package never reaches aapt as an
        // extra package, whichever AAR declared it.
        packages.remove("com.seltevo.tv360");

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites old output, -m writes R.java under package directories, and
        // --auto-add-overlay lets the later resource directories add resources the earlier ones
        // lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.add("-S");
            cmd.add(base.resolve("src/main/res").toString());
        }
        // AAR resource directories follow the app's, in the order of the main AAR list.
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // Every package in the set gets its own R class, joined with colons, e.g. a.b:c.d.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before the configuration and the mirror, which both rely
        // on aapt's output.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Both paths are absolute because main made base and target absolute.
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=com.seltevo.tv360\n");

        // Must follow aapt, because the mirror checks generated-sources/r for R files.
        mirrorKotlinSources(args);
        buildNative();
    }

    /** The stand-in for the app's native library (stubs/native), for the JVM that hosts the app. */
    static void buildNative() throws Exception {
        Path out = target.resolve("native/libnative_security.so");
        Files.createDirectories(out.getParent());
        // The JNI headers come from the running JVM's home, with the platform header in its linux
        // subdirectory, so that JVM must be a JDK with an include directory.
        Path include = Paths.get(System.getProperty("java.home"), "include");
        // -shared with -fPIC builds a position-independent shared object; gcc's messages show
        // through inheritIO.
        Process p = new ProcessBuilder("gcc", "-shared", "-fPIC", "-O2", "-I" + include, "-I" + include.resolve("linux"),
                "-o", out.toString(), base.resolve("stubs/native/native_security.c").toString()).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("gcc failed");
    }

    static List<String> readList(Path file) throws IOException {
        // A missing list file means there are no AARs of that kind.
        if (!Files.exists(file)) return new ArrayList<>();
        String text = Files.readString(file).trim();
        List<String> out = new ArrayList<>();
        // The list is one line of paths joined by the platform path separator, e.g.
        // "x.aar:y.aar\n" gives [x.aar, y.aar]; the trim drops the newline, and empty pieces are
        // skipped.
        for (String s : text.split(File.pathSeparator)) if (!s.isEmpty()) out.add(s);
        return out;
    }

    /**
     * resRoot, resDirs and packages are either all given, for a main AAR, or all null, for a
     * test-only one.
     */
    static void expand(String aar, Path classes, Path resRoot, List<String> resDirs, Set<String> packages)
            throws IOException {
        // Every ".aar" in the file name is removed, e.g. core-1.2.aar gives core-1.2; two AARs
        // with the same file name share one stamp and one res directory.
        String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
        // The stamp marks this AAR's jars as unpacked; the .main and .test suffixes keep one AAR's
        // two roles apart.
        Path stamp = target.resolve("aar-stamps").resolve(name + (resRoot == null ? ".test" : ".main"));
        // The stamp skips only the jars: resources are still copied and the manifest still read,
        // since resDirs and packages are rebuilt on every run.
        boolean done = Files.exists(stamp);
        Path res = resRoot == null ? null : resRoot.resolve(name);
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (!done && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                    unjar(zip.getInputStream(e), classes);
                } else if (res != null && n.startsWith("res/") && !e.isDirectory()) {
                    Path out = res.resolve(n);
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only XML goes through fix; images and other files are copied byte for byte.
                    if (n.endsWith(".xml")) data = fix(n, new String(data, "UTF-8")).getBytes("UTF-8");
                    Files.write(out, data);
                } else if (packages != null && n.equals("AndroidManifest.xml")) {
                    // The manifest is read as text and the first package="..." attribute in it is
                    // taken; a manifest without one adds nothing.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        // Only an AAR that had files under res/ becomes an aapt resource directory.
        if (res != null && Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res").toString());
        Files.createDirectories(stamp.getParent());
        // Written last, so an AAR that failed midway has no stamp and is unpacked again on the
        // next run.
        Files.writeString(stamp, "");
    }

    /**
     * Chooses fixes by the entry's directory: values files, qualified ones such as values-v21
     * included, get the id and attribute fixes, and layout files get the id references.
     */
    static String fix(String name, String xml) {
        if (name.contains("/values")) {
            // E.g. <id name="close" /> becomes <item type="id" name="close"/>.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // The format is dropped whichever order it comes in: <attr format="color"
            // name="android:textColor" and <attr name="android:textColor" format="color" both
            // become <attr name="android:textColor"; attributes without the android: prefix keep
            // their format.
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        }
        // Every @id/ reference in a layout becomes @+id/, so the id is created where it is used,
        // even if no values file declares it.
        if (name.contains("/layout")) xml = xml.replace("=\"@id/", "=\"@+id/");
        return xml;
    }

    /**
     * Files that already exist are replaced, so a class in a later jar overwrites one at the same
     * path from an earlier jar; the stream is left open for the caller.
     */
    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // && binds before ||: directories are skipped, and so is all of META-INF except the
            // services registrations, which keeps each jar's manifest and signature files out of
            // the class tree.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")) continue;
            Path out = dir.resolve(e.getName()).normalize();
            // An entry whose normalized path leaves dir, e.g. ../x.class, is skipped.
            if (!out.startsWith(dir)) continue;
            Files.createDirectories(out.getParent());
            // Reads only the current entry, since the stream ends at the entry's end.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Kotlin has no source excludes: copy the .kt and .java files that the pom's excludes leave in. */
    static void mirrorKotlinSources(String[] args) throws IOException {
        String pom = Files.readString(Paths.get(args[2]));
        List<PathMatcher> excludes = new ArrayList<>();
        Matcher m = Pattern.compile("<exclude>([^<]+)</exclude>").matcher(pom);
        while (m.find()) excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + m.group(1).trim()));
        Path src = base.resolve("src/main/java");
        Path kt = target.resolve("sources");
        // Rebuilt from empty each time, so a file that was newly excluded or deleted does not stay
        // behind.
        deleteTree(kt);
        Files.createDirectories(kt);
        Files.walkFileTree(src, new SimpleFileVisitor<>() {
            @Override
            public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException {
                String n = f.getFileName().toString();
                // Only .kt and .java files are mirrored; every other file is left out.
                if (!n.endsWith(".kt") && !n.endsWith(".java")) return FileVisitResult.CONTINUE;
                Path rel = src.relativize(f);
                for (PathMatcher x : excludes) if (x.matches(rel)) return FileVisitResult.CONTINUE;
                // an R class that aapt generates (the project holds stale copies with hard-coded ids)
                if (Files.exists(target.resolve("generated-sources/r").resolve(rel))) return FileVisitResult.CONTINUE;
                Path out = kt.resolve(rel);
                Files.createDirectories(out.getParent());
                // No replace option is needed, because the tree was just deleted.
                Files.copy(f, out);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /**
     * Deletes dir and everything under it; a missing dir is not an error.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var s = Files.walk(dir)) {
            // A parent path sorts before its children, so the reverse order deletes each child
            // before its directory, and every directory is empty when its turn comes.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}

// What the Android Gradle plugin would do before javac/kotlinc, done with the JDK and Debian's aapt.
// Run by exec-maven-plugin as a single-file Java program (java tools/AndroidPrep.java KEY=VALUE...).
//  1. unzip classes.jar (+ libs/*.jar) of every AAR listed by dependency:list into target/classes
//     (compile/runtime AARs) or target/test-classes (test AARs), so kotlinc, javac and Surefire see them;
//     META-INF/*.kotlin_module files get unique names (kotlinc needs them for top-level functions),
//     META-INF/services files are concatenated;
//  2. merges the app manifest with the components of the AAR manifests (a minimal manifest merger);
//  3. copies src/main/res and every AAR's res/ through a sanitizer (aapt 2 syntax -> aapt 1, API 29
//     framework-res), runs aapt with them as overlays (app first) -> app R.java + the resource apk
//     Robolectric loads; then writes one R.java per AAR package from the AAR's R.txt with the app's
//     ids (like AGP), so that library code finds androidx.core.R, com.google.android.material.R...;
//  4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

public class AndroidPrep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    record Aar(String ga, String version, String scope, Path file, Path dir) {}

    // 0. the sources in the build: src/main/java less the files (or folders, ending in /) that the
    //    first word of each line of build-excluded.txt names; copied to srcOut, unchanged files kept as they are
    static void selectSources(Path src, Path excludedFile, Path out) throws IOException {
        List<String> excluded = new ArrayList<>();
        for (String l : Files.readAllLines(excludedFile)) {
            String w = l.strip().split("\\s+", 2)[0];
            if (!w.isEmpty() && !w.startsWith("#")) excluded.add(w);
        }
        Set<String> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (excluded.stream().anyMatch(e -> rel.equals(e) || (e.endsWith("/") && rel.startsWith(e)))) continue;
                wanted.add(rel);
                Path dest = out.resolve(rel);
                if (Files.exists(dest) && Arrays.equals(Files.readAllBytes(dest), Files.readAllBytes(f))) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        if (Files.isDirectory(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path f : s.filter(Files::isRegularFile).toList())
                if (!wanted.contains(out.relativize(f).toString().replace('\\', '/'))) Files.delete(f);
        }
        System.out.println("AndroidPrep: " + wanted.size() + " source files in the build, " + excluded.size() + " exclusions");
    }

    public static void main(String[] argv) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (String s : argv) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path out = Paths.get(a.get("out"));                      // target/android
        Path classes = Paths.get(a.get("classes")), testClasses = Paths.get(a.get("testClasses"));
        Path gen = Paths.get(a.get("gen"));                      // generated R.java root
        String pkg = a.get("package");
        long t0 = System.currentTimeMillis();
        if (a.containsKey("src")) selectSources(Paths.get(a.get("src")), Paths.get(a.get("excluded")), Paths.get(a.get("srcOut")));

        // --- 1. AARs -------------------------------------------------------------------------
        List<Aar> aars = new ArrayList<>();
        Pattern line = Pattern.compile("^\\s*([^:\\s]+):([^:\\s]+):aar:([^:\\s]+):(\\w+):(.+?\\.aar)(\\s.*)?$");
        for (String l : Files.readAllLines(out.resolve("aars.txt"))) {
            Matcher m = line.matcher(l);
            if (!m.matches()) continue;
            String ga = m.group(1) + ":" + m.group(2);
            aars.add(new Aar(ga, m.group(3), m.group(4), Paths.get(m.group(5)),
                    out.resolve("aar").resolve(ga.replace(':', '/')).resolve(m.group(3))));
        }
        aars.sort(Comparator.comparing(Aar::ga));
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        for (Aar aar : aars) {
            boolean test = aar.scope().equals("test");
            Path stamp = aar.dir().resolve(".unpacked");
            if (!Files.exists(stamp)) { unzip(aar.file(), aar.dir()); Files.createFile(stamp); }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(aar.dir().resolve("classes.jar"))) jars.add(aar.dir().resolve("classes.jar"));
            if (Files.isDirectory(aar.dir().resolve("libs")))
                try (Stream<Path> s = Files.list(aar.dir().resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            Path dest = test ? testClasses : classes;
            String prefix = aar.ga().replace(':', '_').replace('.', '_') + "__";
            for (Path jar : jars) extractClasses(jar, dest, prefix, services);
        }
        for (var e : services.entrySet()) {
            // the same service file may come from main and test AARs: write it where test sees both
            Path p = testClasses.resolve(e.getKey());
            Files.createDirectories(p.getParent());
            Files.write(p, e.getValue().toByteArray());
        }

        // --- 2. manifest ---------------------------------------------------------------------
        Path merged = out.resolve("AndroidManifest.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document app = dbf.newDocumentBuilder().parse(new File(a.get("manifest")));
        Element root = app.getDocumentElement();
        if (!root.hasAttribute("package")) root.setAttribute("package", pkg);
        // versionCode / versionName: BuildConfig's (Gradle writes both from one defaultConfig)
        String buildConfig = Files.readString(Paths.get(a.get("src"), pkg.replace('.', '/'), "BuildConfig.java"));
        for (String[] v : new String[][] {{"versionCode", "VERSION_CODE = (\\d+)"}, {"versionName", "VERSION_NAME = \"([^\"]*)\""}}) {
            Matcher m = Pattern.compile(v[1]).matcher(buildConfig);
            if (m.find() && !root.hasAttributeNS(ANDROID_NS, v[0])) root.setAttributeNS(ANDROID_NS, "android:" + v[0], m.group(1));
        }
        if (app.getElementsByTagName("uses-sdk").getLength() == 0) {
            Element sdk = app.createElement("uses-sdk");
            sdk.setAttributeNS(ANDROID_NS, "android:minSdkVersion", a.getOrDefault("minSdk", "24"));
            sdk.setAttributeNS(ANDROID_NS, "android:targetSdkVersion", a.getOrDefault("targetSdk", "35"));
            root.insertBefore(sdk, root.getFirstChild());
        }
        Element application = (Element) app.getElementsByTagName("application").item(0);
        Map<String, Element> byName = new HashMap<>();
        for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element e && e.hasAttributeNS(ANDROID_NS, "name")) byName.put(e.getTagName() + "|" + fqcn(e.getAttributeNS(ANDROID_NS, "name"), pkg), e);
        Set<String> perms = new HashSet<>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element e && e.getTagName().endsWith("permission")) perms.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
        for (Aar aar : aars) {
            Path mf = aar.dir().resolve("AndroidManifest.xml");
            if (!Files.exists(mf)) continue;
            Document lib = dbf.newDocumentBuilder().parse(mf.toFile());
            String libPkg = lib.getDocumentElement().getAttribute("package");
            for (Node n = lib.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element e)) continue;
                if ((e.getTagName().equals("uses-permission") || e.getTagName().equals("permission")) && perms.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name").replace("${applicationId}", pkg)))
                    root.insertBefore(importClean(app, e, pkg, libPkg), application);
                if (!e.getTagName().equals("application")) continue;
                for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (!(c instanceof Element comp) || !comp.hasAttributeNS(ANDROID_NS, "name")) continue;
                    String key = comp.getTagName() + "|" + fqcn(comp.getAttributeNS(ANDROID_NS, "name"), libPkg);
                    if ("remove".equals(comp.getAttributeNS(TOOLS_NS, "node"))) continue;
                    Element mine = byName.get(key);
                    if (mine == null) { mine = importClean(app, comp, pkg, libPkg); application.appendChild(mine); byName.put(key, mine); }
                    else for (Node cc = comp.getFirstChild(); cc != null; cc = cc.getNextSibling())   // e.g. androidx.startup meta-data
                        if (cc instanceof Element ce && !hasChild(mine, ce)) mine.appendChild(importClean(app, ce, pkg, libPkg));
                }
            }
        }
        Files.createDirectories(out);
        Transformer tf = TransformerFactory.newInstance().newTransformer();
        tf.transform(new DOMSource(app), new StreamResult(merged.toFile()));

        // --- 3. resources: make AAR res readable by aapt 1, run aapt, write the libraries' R ------
        String aapt = a.getOrDefault("aapt", "aapt");
        Set<String> framework = frameworkSymbols(aapt, a.get("framework"));
        Sanitizer san = new Sanitizer(framework);
        List<Path> resDirs = new ArrayList<>();
        Path appRes = Paths.get(a.get("res"));
        List<String> edits = new ArrayList<>();
        if (Files.isDirectory(appRes)) {
            Path d = out.resolve("res/app"); deleteTree(d); san.copy(appRes, d); resDirs.add(d);
            san.dropped.forEach(s -> edits.add("app " + s));
        }
        for (Aar aar : aars) {
            Path res = aar.dir().resolve("res"), d = out.resolve("res").resolve(aar.ga().replace(':', '/')).resolve(aar.version());
            if (!Files.isDirectory(res)) continue;
            Path stamp = d.resolveSibling(aar.version() + ".sanitized");      // holds what the sanitizer changed
            if (!Files.exists(stamp)) {
                deleteTree(d); Files.createDirectories(d); san.dropped.clear(); san.copy(res, d);
                Files.write(stamp, san.dropped.stream().map(s -> aar.ga() + " " + s).toList());
            }
            resDirs.add(d);
            edits.addAll(Files.readAllLines(stamp));
        }
        Files.write(out.resolve("sanitizer-edits.txt"), edits);
        Path assets = out.resolve("assets");
        deleteTree(assets); Files.createDirectories(assets);
        if (a.containsKey("assets") && Files.isDirectory(Paths.get(a.get("assets")))) copyTree(Paths.get(a.get("assets")), assets);
        for (Aar aar : aars) if (Files.isDirectory(aar.dir().resolve("assets"))) copyTree(aar.dir().resolve("assets"), assets);
        deleteTree(gen); Files.createDirectories(gen);
        Path apk = out.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", merged.toString(), "-I", a.get("framework"), "-J", gen.toString(),
                "-F", apk.toString(), "-A", assets.toString(), "--output-text-symbols", out.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Files.write(out.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        Files.writeString(out.resolve("aapt.log"), log);
        if (rc != 0) {
            System.err.println(log.lines().filter(s -> !s.isBlank()).limit(60).collect(Collectors.joining("\n")));
            throw new IllegalStateException("aapt failed (" + rc + "); full log: " + out.resolve("aapt.log"));
        }
        // AGP-style: each library gets an R class with exactly the symbols of its R.txt, valued from the app's R.txt
        Map<String, String> appSymbols = new HashMap<>();
        for (String l : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            if (f.length == 4 && f[0].equals("int")) appSymbols.put(f[1] + "/" + f[2], f[3]);
        }
        int rClasses = 0;
        Set<String> missing = new TreeSet<>();
        for (Aar aar : aars) {
            Path rtxt = aar.dir().resolve("R.txt"), mf = aar.dir().resolve("AndroidManifest.xml");
            if (!nonEmpty(rtxt) || !Files.exists(mf)) continue;
            String libPkg = dbf.newDocumentBuilder().parse(mf.toFile()).getDocumentElement().getAttribute("package");
            if (libPkg.isEmpty() || libPkg.equals(pkg)) continue;
            Path rj = gen.resolve(libPkg.replace('.', '/')).resolve("R.java");
            if (Files.exists(rj)) continue;                                  // same package in two AARs (KMP stubs)
            Files.createDirectories(rj.getParent());
            Files.writeString(rj, libraryR(libPkg, Files.readAllLines(rtxt), appSymbols, missing, aar.ga()));
            rClasses++;
        }
        if (!missing.isEmpty()) Files.write(out.resolve("R-missing.txt"), missing);
        // --- 4. Robolectric ----------------------------------------------------------------------
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", merged.toAbsolutePath().toString());
        props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        props.setProperty("android_custom_package", pkg);
        try (OutputStream os = Files.newOutputStream(cfg)) { props.store(os, "written by tools/AndroidPrep.java"); }
        System.out.printf("AndroidPrep: %d AARs, %d library R classes, %d R.txt symbols without a resource (R-missing.txt), %d res edits (sanitizer-edits.txt), apk %s, %d ms%n",
                aars.size(), rClasses, missing.size(), edits.size(), apk, System.currentTimeMillis() - t0);
    }

    static String fqcn(String name, String pkg) { return name.startsWith(".") ? pkg + name : name.contains(".") ? name : pkg + "." + name; }
    static boolean nonEmpty(Path p) throws IOException { return Files.exists(p) && Files.size(p) > 0; }
    static boolean hasChild(Element parent, Element c) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element e && e.getTagName().equals(c.getTagName())
                    && e.getAttributeNS(ANDROID_NS, "name").equals(c.getAttributeNS(ANDROID_NS, "name"))) return true;
        return false;
    }
    // copy a library element into the app manifest: drop tools:* attributes, resolve ${applicationId} and relative class names
    static Element importClean(Document doc, Element e, String pkg, String libPkg) {
        Element c = (Element) doc.importNode(e, true);
        clean(c, pkg, libPkg);
        return c;
    }
    static void clean(Element e, String pkg, String libPkg) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr at = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(at.getNamespaceURI()) || "xmlns:tools".equals(at.getName())) { e.removeAttributeNode(at); continue; }
            String v = at.getValue().replace("${applicationId}", pkg);
            if (ANDROID_NS.equals(at.getNamespaceURI()) && at.getLocalName().equals("name") && v.startsWith(".")) v = libPkg + v;
            at.setValue(v);
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element c) clean(c, pkg, libPkg);
    }

    // public symbols of the framework-res.apk that aapt links against ("attr/lStar" ...)
    static Set<String> frameworkSymbols(String aapt, String frameworkApk) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkApk).redirectErrorStream(true).start();
        Set<String> s = new HashSet<>();
        Pattern spec = Pattern.compile("^\\s*spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) s.add(m.group(1) + "/" + m.group(2));   // public
            }
        }
        if (p.waitFor() != 0 || s.isEmpty()) throw new IllegalStateException("cannot read " + frameworkApk);
        return s;
    }

    static String libraryR(String libPkg, List<String> rtxt, Map<String, String> app, Set<String> missing, String ga) {
        Map<String, StringBuilder> types = new TreeMap<>();
        List<Object[]> styleables = new ArrayList<>();  // {name, ids of R.txt (framework ids real, library ids 0x0), child lines}
        for (String l : rtxt) {
            String[] f = l.split(" ", 4);
            if (f.length < 4) continue;
            if (f[0].equals("int[]")) {
                List<String> vals = new ArrayList<>();
                for (String v : f[3].replaceAll("[{}\\s]", "").split(",")) if (!v.isEmpty()) vals.add(v);
                styleables.add(new Object[]{f[2], vals, new ArrayList<String>()});
            } else if (f[1].equals("styleable")) {
                Object[] cur = styleables.get(styleables.size() - 1);
                @SuppressWarnings("unchecked") List<String> ch = (List<String>) cur[2];
                ch.add(f[2].substring(((String) cur[0]).length() + 1) + " " + f[3]);
            } else {
                String v = app.get(f[1] + "/" + f[2]);
                if (v == null) { missing.add(ga + " " + f[1] + "/" + f[2]); v = "0"; }
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                     .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(v).append(";\n");
            }
        }
        StringBuilder sty = new StringBuilder();
        for (Object[] s : styleables) {
            String name = (String) s[0];
            @SuppressWarnings("unchecked") List<String> vals = (List<String>) s[1];
            @SuppressWarnings("unchecked") List<String> ch = (List<String>) s[2];
            List<long[]> entries = new ArrayList<>();   // {id, childIndex}
            List<String> childNames = new ArrayList<>();
            for (String c : ch) {
                String[] cv = c.split(" ");
                int idx = Integer.parseInt(cv[1]);
                long id = idx < vals.size() ? Long.decode(vals.get(idx)) : 0;
                if (id == 0 || (id >>> 24) != 1) {                       // a library attr: take the app's id
                    String v = app.get("attr/" + cv[0]);
                    if (v == null) { missing.add(ga + " attr/" + cv[0] + " (styleable " + name + ")"); v = "0x7fffffff"; }
                    id = Long.decode(v);
                }
                entries.add(new long[]{id, childNames.size()});
                childNames.add(cv[0]);
            }
            entries.sort(Comparator.comparingLong(e -> e[0]));
            sty.append("    public static final int[] ").append(name).append(" = {");
            for (int i = 0; i < entries.size(); i++) sty.append(i == 0 ? " " : ", ").append(String.format("0x%08x", entries.get(i)[0]));
            sty.append(" };\n");
            for (int i = 0; i < entries.size(); i++)
                sty.append("    public static final int ").append(name).append('_').append(childNames.get((int) entries.get(i)[1])).append(" = ").append(i).append(";\n");
        }
        if (sty.length() > 0) types.put("styleable", sty);
        StringBuilder r = new StringBuilder("// generated by tools/AndroidPrep.java from the AAR's R.txt and the app's R.txt\npackage ")
                .append(libPkg).append(";\n\npublic final class R {\n");
        for (var e : types.entrySet())
            r.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        return r.append("}\n").toString();
    }

    /** Rewrites what aapt 2 accepts and aapt 1 (Debian's, API 29 framework) does not. Every change is logged in dropped. */
    static final class Sanitizer {
        static final String AAPT_NS = "http://schemas.android.com/aapt";
        final Set<String> fw; final List<String> dropped = new ArrayList<>();
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        Sanitizer(Set<String> fw) { this.fw = fw; dbf.setNamespaceAware(true); }
        String where;

        void copy(Path from, Path to) throws Exception {
            // pass 1: macros of this res tree
            Map<String, String> macros = new HashMap<>();
            List<Path> files;
            try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).sorted().toList(); }
            for (Path f : files) {
                if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
                Document d = dbf.newDocumentBuilder().parse(f.toFile());
                NodeList ms = d.getElementsByTagName("macro");
                for (int i = 0; i < ms.getLength(); i++) { Element m = (Element) ms.item(i); macros.put(m.getAttribute("name"), m.getTextContent().trim()); }
            }
            for (Path f : files) {
                Path t = to.resolve(from.relativize(f).toString());
                Files.createDirectories(t.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
                String text = Files.readString(f);
                if (!macros.isEmpty() && text.contains("@macro/")) text = expandMacros(text, macros);
                where = from.relativize(f).toString();
                Document d = dbf.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(text)));
                String dir = f.getParent().getFileName().toString();
                if (dir.startsWith("values")) values(d.getDocumentElement());
                else { element(d.getDocumentElement()); inline(d, t); }
                write(d, t);
            }
        }
        String expandMacros(String text, Map<String, String> macros) {
            for (int round = 0; round < 5 && text.contains("@macro/"); round++)
                text = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            return text;
        }
        // references to android resources that the API 29 framework-res lacks (e.g. @android:color/system_accent1_100,
        // API 31) are replaced by a neutral literal of the same type, so that the resource (and its R field) survives
        static final Pattern ANDROID_REF = Pattern.compile("([@?])(\\*?)android:(?:(\\w+)/)?([\\w.]+)");
        boolean known(String v) { return fix(v).equals(v); }
        String fix(String v) {
            if (v == null || !v.contains("android:")) return v;
            return ANDROID_REF.matcher(v).replaceAll(m -> {
                String type = m.group(3) == null ? "attr" : m.group(3);
                if (!m.group(2).isEmpty() || fw.contains(type + "/" + m.group(4))) return Matcher.quoteReplacement(m.group());
                return switch (type) {
                    case "color" -> "#FF808080"; case "dimen" -> "0dp"; case "integer" -> "0"; case "bool" -> "false";
                    case "string" -> ""; case "fraction" -> "0%"; default -> "@null"; };
            });
        }
        void drop(String what) { dropped.add(where + ": " + what); }
        void values(Element resources) {
            for (Element e : kids(resources)) {
                String tag = e.getTagName(), name = e.getAttribute("name");
                if (tag.equals("macro") || tag.equals("overlayable") || tag.equals("staging-public-group") || tag.equals("public-group")) { resources.removeChild(e); continue; }
                if (tag.equals("id")) { Element it = e.getOwnerDocument().createElement("item"); it.setAttribute("type", "id"); it.setAttribute("name", name); resources.replaceChild(it, e); continue; }
                if (tag.equals("dimen") && e.getTextContent().trim().matches("-?[0-9.]+%p?")) {      // aapt 1: no fractions in <dimen>
                    Element it = e.getOwnerDocument().createElement("item");
                    it.setAttribute("type", "dimen"); it.setAttribute("format", "fraction"); it.setAttribute("name", name);
                    it.setTextContent(e.getTextContent().trim()); resources.replaceChild(it, e); continue;
                }
                if (tag.equals("declare-styleable")) {
                    Set<String> seen = new HashSet<>();
                    for (Element at : kids(e)) {
                        String an = at.getAttribute("name");
                        if (!at.getTagName().equals("attr")) continue;
                        if (!seen.add(an)) { e.removeChild(at); continue; }
                        if (an.startsWith("android:")) {
                            at.removeAttribute("format");
                            while (at.getFirstChild() != null) at.removeChild(at.getFirstChild());
                            if (!fw.contains("attr/" + an.substring(8))) { e.removeChild(at); drop("styleable " + name + " " + an); }
                        }
                    }
                    continue;
                }
                if (tag.equals("style")) {
                    if (!known(e.getAttribute("parent"))) { drop("style " + name + " parent " + e.getAttribute("parent")); e.removeAttribute("parent"); }
                    for (Element it : kids(e)) {
                        String in = it.getAttribute("name"), v = it.getTextContent();
                        if ((in.startsWith("android:") && !fw.contains("attr/" + in.substring(8))) || (!known(v) && v.trim().startsWith("?"))) {
                            e.removeChild(it); drop("style " + name + " item " + in + " " + v.trim());
                        } else if (!known(v)) { it.setTextContent(fix(v)); drop("style " + name + " item " + in + " " + v.trim() + " -> " + fix(v)); }
                    }
                    continue;
                }
                if (kids(e).isEmpty() && !known(e.getTextContent())) { drop(tag + " " + name + " = " + e.getTextContent().trim() + " -> " + fix(e.getTextContent())); e.setTextContent(fix(e.getTextContent())); }
                else if (!kids(e).isEmpty()) for (Element it : kids(e)) if (!known(it.getTextContent())) { drop(tag + " " + name + " item " + it.getTextContent().trim()); it.setTextContent(fix(it.getTextContent())); }
            }
        }
        void element(Element e) {
            NamedNodeMap attrs = e.getAttributes();
            for (int i = attrs.getLength() - 1; i >= 0; i--) {
                Attr at = (Attr) attrs.item(i);
                boolean unknownAttr = ANDROID_NS.equals(at.getNamespaceURI()) && !fw.contains("attr/" + at.getLocalName());
                if (unknownAttr || at.getValue().startsWith("?") && !known(at.getValue())) { e.removeAttributeNode(at); drop("<" + e.getTagName() + " " + at.getName() + "=" + at.getValue() + ">"); }
                else if (!known(at.getValue())) { drop("<" + e.getTagName() + " " + at.getName() + "=" + at.getValue() + "> -> " + fix(at.getValue())); at.setValue(fix(at.getValue())); }
                else if (at.getValue().startsWith("@id/")) at.setValue("@+id/" + at.getValue().substring(4));   // aapt 1: no forward id references
            }
            for (Element c : kids(e)) element(c);
        }
        // <aapt:attr name="android:drawable"><vector .../></aapt:attr> -> separate file + reference (what aapt 2 does)
        int inlineCount;
        void inline(Document d, Path file) throws Exception {
            NodeList l = d.getElementsByTagNameNS(AAPT_NS, "attr");
            String base = file.getFileName().toString().replace(".xml", ""), type = file.getParent().getFileName().toString().split("-")[0];
            while (l.getLength() > 0) {
                Element aa = (Element) l.item(l.getLength() - 1);          // innermost last
                Element parent = (Element) aa.getParentNode();
                Element content = kids(aa).get(0);
                String name = base + "__inline" + (inlineCount++);
                Document nd = dbf.newDocumentBuilder().newDocument();
                Element root = (Element) nd.importNode(content, true);
                root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
                nd.appendChild(root);
                write(nd, file.resolveSibling(name + ".xml"));
                String an = aa.getAttribute("name");
                if (an.startsWith("android:")) parent.setAttributeNS(ANDROID_NS, an, "@" + type + "/" + name);
                else parent.setAttribute(an, "@" + type + "/" + name);
                parent.removeChild(aa);
            }
        }
        static List<Element> kids(Element e) {
            List<Element> r = new ArrayList<>();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element c) r.add(c);
            return r;
        }
        static void write(Document d, Path t) throws Exception {
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            tf.transform(new DOMSource(d), new StreamResult(t.toFile()));
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path t = dir.resolve(e.getName()).normalize();
                if (!t.startsWith(dir)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
    static void extractClasses(Path jar, Path dest, String prefix, Map<String, ByteArrayOutputStream> services) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                if (n.startsWith("META-INF/services/")) { services.computeIfAbsent(n, k -> new ByteArrayOutputStream()).write(("\n").getBytes()); in.transferTo(services.get(n)); continue; }
                if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) n = "META-INF/" + prefix + n.substring(9);
                Path t = dest.resolve(n).normalize();
                if (!t.startsWith(dest)) throw new IOException("bad jar entry " + n);
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t); else if (!Files.exists(t)) Files.copy(p, t);
            }
        }
    }
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q); }
    }
}

// Android build steps run by gmavenplus in generate-sources:
// 1. copies src/main/java and stubs/ into target/app-src, less the files named in build/not-built.txt;
// 2. resolves the AARs named in the pom's android.libs (with what they bring), unpacks them and puts
//    their classes on the compile and test class paths;
// 3. compiles the resources with aapt (the app's own first, then each library's) into the resource apk
//    that Robolectric reads, and makes the R classes of the app and of each library package;
// 4. writes com/android/tools/test_config.properties for Robolectric.
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def log = { String s -> println("[android] " + s) }

// ---- 1. sources ------------------------------------------------------------------------------
def notBuilt = [] as Set
new File(base, 'build/not-built.txt').eachLine { line ->
    def t = line.trim()
    if (t && !t.startsWith('#')) notBuilt << t.split(/\s+/)[0]
}
def appSrc = new File(target, 'app-src')
appSrc.deleteDir()
int copied = 0
[new File(base, 'src/main/java'), new File(base, 'stubs')].each { root ->
    if (!root.isDirectory()) return
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = root.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        def fromBase = base.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        if (notBuilt.contains(fromBase)) return
        if (!(rel.endsWith('.java') || rel.endsWith('.kt'))) return
        if (f.name.startsWith('R$') && root.name == 'java') return // records of resource ids; aapt makes R
        def out = new File(appSrc, rel)
        out.parentFile.mkdirs()
        Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
        copied++
    }
}
log("sources built: ${copied}; not yet built: ${notBuilt.size()}")

// ---- 2. AARs -----------------------------------------------------------------------------------
RepositorySystem system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def remotes = project.remoteProjectRepositories

def own = project.dependencies.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def skip = { String ga -> ga.startsWith('org.jetbrains.kotlin:') || own.contains(ga) }

def forced = [:]
project.properties['android.libs'].trim().split(/\s+/).each { c ->
    def p = c.split(':'); forced["${p[0]}:${p[1]}".toString()] = p[2]
}
def descriptors = [:]
def describe = { String ga, String v ->
    def key = "${ga}:${v}".toString()
    if (!descriptors.containsKey(key)) {
        def p = ga.split(':')
        def req = new ArtifactDescriptorRequest(new AetherArtifact(p[0], p[1], 'pom', v), remotes, null)
        def res = system.readArtifactDescriptor(repoSession, req)
        descriptors[key] = res.dependencies.findAll {
            !it.optional && (it.scope in ['compile', 'runtime', ''])
        }.collect { "${it.artifact.groupId}:${it.artifact.artifactId}:${it.artifact.baseVersion}".toString() }
    }
    descriptors[key]
}
def chosen = [:] + forced
def edges = [:]
boolean changed = true
while (changed) {
    changed = false
    def seen = [] as Set
    def queue = new ArrayDeque(forced.keySet())
    edges.clear()
    while (queue) {
        def ga = queue.poll()
        if (!seen.add(ga)) continue
        def deps = describe(ga, chosen[ga])
        edges[ga] = []
        deps.each { d ->
            def p = d.split(':'); def dga = "${p[0]}:${p[1]}".toString(); def v = p[2]
            if (skip(dga)) return
            edges[ga] << dga
            if (v.startsWith('[')) v = v.replaceAll(/[\[\]()]/, '').split(',')[0]
            if (!forced.containsKey(dga)) {
                def cur = chosen[dga]
                if (cur == null || new ComparableVersion(v) > new ComparableVersion(cur)) {
                    chosen[dga] = v; if (cur != null) changed = true
                }
            }
            queue << dga
        }
    }
    chosen.keySet().retainAll(seen)
}

def aarDir = new File(target, 'aars')
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def added = [] as LinkedHashSet
def libs = [:]   // ga -> unpacked folder, for AARs
def resolveFile = { String g, String a, String ext, String v ->
    try {
        system.resolveArtifact(repoSession, new ArtifactRequest(new AetherArtifact(g, a, ext, v), remotes, null)).artifact.file
    } catch (Exception e) { null }
}
def unpack = { File aar, File dir ->
    if (new File(dir, '.done').exists()) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(aar).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { Files.copy(it, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
    new File(dir, '.done').text = 'ok'
}
def addJar = { String g, String a, String v, File jar, String classifier ->
    def art = new DefaultArtifact(g, a, v, 'compile', 'jar', classifier, handler)
    art.file = jar
    added << art
}
chosen.each { ga, v ->
    def p = ga.split(':')
    def aar = resolveFile(p[0], p[1], 'aar', v)
    if (aar != null) {
        def dir = new File(aarDir, "${p[0]}-${p[1]}-${v}")
        unpack(aar, dir)
        libs[ga] = dir
        def cj = new File(dir, 'classes.jar')
        if (cj.exists()) addJar(p[0], p[1], v, cj, null)
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each {
            addJar(p[0], p[1], v, it, it.name.replace('.jar', ''))
        }
    } else {
        def jar = resolveFile(p[0], p[1], 'jar', v)
        if (jar == null) throw new IllegalStateException("cannot resolve ${ga}:${v}")
        addJar(p[0], p[1], v, jar, null)
    }
}
// Robolectric's own AARs (androidx.test:monitor …): point them at their classes.jar
def kept = project.artifacts.collect { a ->
    if (a.file?.name?.endsWith('.aar')) {
        def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
        unpack(a.file, dir)
        def art = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar', null, handler)
        art.file = new File(dir, 'classes.jar')
        return art
    }
    a
}
def taken = kept.collect { "${it.groupId}:${it.artifactId}".toString() } as Set
def all = new LinkedHashSet(kept)
added.each { if (!taken.contains("${it.groupId}:${it.artifactId}".toString()) || it.classifier) all << it }
project.setResolvedArtifacts(all)
log("android libraries: ${chosen.size()} (${libs.size()} AARs)")

// ---- 3. resources ------------------------------------------------------------------------------
// order: a library before those it depends on
// dependents first: topological order by reversed post-order
def post = []
def done = [] as Set
def dfs
dfs = { String ga ->
    if (!done.add(ga)) return
    edges[ga]?.each { dfs(it) }
    post << ga
}
forced.keySet().each { dfs(it) }
def resOrder = post.reverse().findAll { libs.containsKey(it) && new File(libs[it], 'res').isDirectory() }

def fixRes = { File dir ->
    def fixed = new File(dir, 'res-fixed')
    if (new File(dir, '.res-fixed.done').exists()) return fixed
    fixed.deleteDir()
    new File(dir, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = new File(dir, 'res').toPath().relativize(f.toPath()).toString()
        def out = new File(fixed, rel); out.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), out.toPath()); return }
        def t = f.getText('UTF-8')
        t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        t = t.replaceAll(/<id\s+name="([^"]+)"\s*><\/id>/, '<item type="id" name="$1"/>')
        t = t.replaceAll(/<attr\s[^>]*name="android:[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
        t = t.replaceAll(/"@id\//, '"@+id/')
        if (t.contains('<declare-styleable')) {
            t = t.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
                def names = [] as Set
                block.replaceAll(/(?s)<attr\s+name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { List m ->
                    names.add(m[1]) ? m[0] : ''
                }
            }
        }
        out.setText(t, 'UTF-8')
    }
    fixed.mkdirs(); new File(dir, '.res-fixed.done').text = 'ok'
    fixed
}
def gen = new File(target, 'generated-sources/r')
gen.deleteDir(); gen.mkdirs()
def symbols = new File(target, 'aapt-symbols'); symbols.deleteDir(); symbols.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', gen.path, '--output-text-symbols', symbols.path, '-F', apk.path]
if (new File(base, 'src/main/res').isDirectory()) cmd += ['-S', new File(base, 'src/main/res').path]
resOrder.each { cmd += ['-S', fixRes(libs[it]).path] }
if (new File(base, 'src/main/assets').isDirectory()) cmd += ['-A', new File(base, 'src/main/assets').path]
def proc = cmd.execute()
def err = new StringBuilder(); def outText = new StringBuilder()
proc.waitForProcessOutput(outText, err)
if (proc.exitValue() != 0) throw new IllegalStateException("aapt failed:\n${err}\n${outText}")

// R classes: the app's from aapt; one per library package from its R.txt names; the app's other packages
def appPkg = project.properties['app.package']
def rTxt = new File(symbols, 'R.txt')
def values = [:]   // "type name" -> line of R.txt
rTxt.eachLine { l -> def p = l.split(' ', 4); if (p.length == 4) values["${p[1]} ${p[2]}".toString()] = p }
def writeR = { String pkg, Collection keys ->
    def byType = new TreeMap()
    keys.each { k -> def p = values[k]; if (p) byType.computeIfAbsent(p[1]) { [] } << p }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    byType.each { type, rows ->
        sb << "  public static final class ${type} {\n"
        rows.each { p ->
            if (p[0] == 'int[]') sb << "    public static final int[] ${p[2]} = ${p[3]};\n"
            else sb << "    public static final int ${p[2]} = ${p[3]};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(gen, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
}
def allKeys = values.keySet()
def rPackages = [] as Set
libs.each { ga, dir ->
    def mf = new File(dir, 'AndroidManifest.xml')
    def r = new File(dir, 'R.txt')
    if (!mf.exists() || !r.exists()) return
    def pkg = (mf.text =~ /package="([^"]+)"/)[0][1]
    if (pkg == appPkg || !rPackages.add(pkg)) return
    def keys = []
    r.eachLine { l -> def p = l.split(' ', 4); if (p.length == 4) keys << "${p[1]} ${p[2]}".toString() }
    writeR(pkg, keys)
}
project.properties['android.r.packages'].trim().split(/\s+/).findAll { it }.each { writeR(it, allKeys) }

// compile the R sources into target/classes before Kotlin and Java
def classes = new File(project.build.outputDirectory); classes.deleteDir(); classes.mkdirs() // no stale classes
def rSources = []
gen.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.java')) rSources << it.path }
def javac = javax.tools.ToolProvider.systemJavaCompiler
int rc = javac.run(null, null, null, (['-nowarn', '-d', classes.path, '-encoding', 'UTF-8'] + rSources) as String[])
if (rc != 0) throw new IllegalStateException('R classes failed to compile')
log("resources: ${resOrder.size()} libraries; R classes: ${rSources.size()}")

// ---- 4. Robolectric ---------------------------------------------------------------------------
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPkg}
"""

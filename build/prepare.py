#!/usr/bin/env python3
"""Build step (generate-sources) that stands in for the Android Gradle plugin.

- Lays out the source tree kotlinc and javac compile (target/app-sources): src/main/java and
  stubs/, less the files named in excluded-sources.txt, as links.
- Unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
  target/test-classes).
- Runs Debian's aapt over the app's res/ and every AAR's res/ (fixed up for aapt v1), which makes
  the app's R, the resources apk Robolectric loads, and one R per library package.
- Writes Robolectric's test_config.properties.
- Makes the stand-in server's hosts file and trust store that the test and start runs use.
"""
import os, re, shutil, subprocess, sys, zipfile, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.fenbevex.newsapps'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# The server names the app calls, which the stand-in server answers on this machine.
HOSTS_FILE = os.path.join(ROOT, 'stubs', 'server', 'hosts.txt')
STUB_HOSTS = ['localhost'] + ([h.strip() for h in open(HOSTS_FILE) if h.strip()]
                              if os.path.exists(HOSTS_FILE) else [])


def log(*a):
    print('[prepare]', *a, flush=True)


def source_tree():
    out = os.path.join(T, 'app-sources')
    shutil.rmtree(out, ignore_errors=True)
    excluded = set()
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, 'excluded-sources.txt')
    if os.path.exists(path):
        for line in open(path):
            line = line.split('#')[0].strip()
            if line:
                excluded.add(os.path.normpath(line))
    count = 0
    for base in ('src/main/java', 'stubs'):
        top = os.path.join(ROOT, base)
        for d, dirs, files in os.walk(top):
            if base == 'stubs' and os.path.relpath(d, top) == '.':
                dirs[:] = [x for x in dirs if x != 'server']  # the stand-in server runs apart
            for f in files:
                if not f.endswith(('.kt', '.java')):
                    continue
                src = os.path.join(d, f)
                rel = os.path.relpath(src, ROOT)
                if rel in excluded:
                    continue
                dst = os.path.join(out, 'main' if base == 'src/main/java' else base,
                                   os.path.relpath(src, top))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(src, dst)
                count += 1
    log(count, 'source files,', len(excluded), 'left out')


def aars(kind):
    return sorted(glob.glob(os.path.join(T, 'aars', kind, '*.aar')))


def unpack_classes():
    main = {os.path.basename(p) for p in aars('main')}
    for kind, path in [('main', p) for p in aars('main')] + [
            ('test', p) for p in aars('all') if os.path.basename(p) not in main]:
        dest = os.path.join(T, 'classes' if kind == 'main' else 'test-classes')
        os.makedirs(dest, exist_ok=True)
        with zipfile.ZipFile(path) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    data = z.read(name)
                    tmp = os.path.join(T, 'aars', 'tmp.jar')
                    open(tmp, 'wb').write(data)
                    with zipfile.ZipFile(tmp) as j:
                        for member in j.namelist():
                            if member.endswith('/') or member.startswith('META-INF/') and \
                                    not member.startswith('META-INF/services/') and \
                                    not member.endswith('.kotlin_module'):
                                continue
                            target = os.path.join(dest, member)
                            if os.path.exists(target):
                                continue
                            j.extract(member, dest)


# Framework attributes newer than Debian's framework-res, which aapt v1 can't link.
NEW_ATTRS = ['lStar', 'fontProviderSystemFontFamily', 'handwritingBoundsOffsetLeft',
             'handwritingBoundsOffsetTop', 'handwritingBoundsOffsetRight',
             'handwritingBoundsOffsetBottom', 'preferKeepClear', 'windowLayoutInDisplayCutoutMode',
             'accessibilityDataSensitive', 'requiresFadingEdge', 'autoHandwritingEnabled']


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    for attr in NEW_ATTRS:
        text = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, '', text)
        text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % attr, '', text)

    def styleable(m):
        seen = set()
        body = m.group(2)
        out = []
        for item in re.finditer(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(/>|>.*?</attr>)', body, re.S):
            name = item.group(1)
            if name in seen:
                continue
            seen.add(name)
            s = item.group(0)
            if name.startswith('android:'):
                s = re.sub(r'\s+format="[^"]*"', '', s)
            out.append(s)
        return m.group(1) + '\n'.join(out) + m.group(3)
    text = re.sub(r'(<declare-styleable[^>]*[^/]>)(.*?)(</declare-styleable>)', styleable, text,
                  flags=re.S)
    return text, macros


def fix_res(src, dst):
    """Copies one AAR's res/ and fixes what aapt v1 rejects."""
    macros = {}
    files = []
    for d, _, fs in os.walk(src):
        qual = os.path.basename(d)
        if re.search(r'-v3\d\b', qual):
            continue
        for f in fs:
            files.append(os.path.join(d, f))
    contents = {}
    for p in files:
        rel = os.path.relpath(p, src)
        data = open(p, 'rb').read()
        if p.endswith('.xml'):
            text = data.decode('utf-8')
            if rel.startswith('values'):
                text, m = fix_values(text)
                macros.update(m)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
                for attr in NEW_ATTRS:
                    text = re.sub(r'\s+android:%s="[^"]*"' % attr, '', text)
            contents[rel] = text
        else:
            contents[rel] = data
    for rel, c in contents.items():
        if isinstance(c, str):
            for name, value in macros.items():
                c = c.replace('@macro/' + name, value)
            c = c.encode('utf-8')
        out = os.path.join(dst, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'wb').write(c)


def resources():
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    lib_res = os.path.join(T, 'aar-res')
    shutil.rmtree(lib_res, ignore_errors=True)
    libs = []  # (package, R.txt text)
    overlays = []
    for path in aars('main'):
        name = os.path.basename(path)[:-4]
        with zipfile.ZipFile(path) as z:
            names = z.namelist()
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
            if rtxt.strip():
                libs.append((package, rtxt))
            # The old support library (android.support, android.arch) repeats AndroidX's
            # resources: its classes take their ids by name from AndroidX's.
            legacy = package.startswith(('android.support.', 'android.arch.'))
            if not legacy and any(n.startswith('res/') and not n.endswith('/') for n in names):
                raw = os.path.join(lib_res, 'raw', name)
                for n in names:
                    if n.startswith('res/') and not n.endswith('/'):
                        z.extract(n, raw)
                fixed = os.path.join(lib_res, 'fixed', name)
                fix_res(os.path.join(raw, 'res'), fixed)
                overlays.append(fixed)
    symbols = os.path.join(T, 'symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src/main/res')]
    for o in overlays:
        cmd += ['-S', o]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--output-text-symbols', symbols,
            '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    merged = {}
    for line in open(os.path.join(symbols, 'R.txt')):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            merged[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    in_tree = set()
    for d, _, fs in os.walk(os.path.join(ROOT, 'src/main/java')):
        if 'R.java' in fs:
            in_tree.add(os.path.relpath(d, os.path.join(ROOT, 'src/main/java')).replace('/', '.'))
    done = {APP_PACKAGE} | in_tree
    for package, rtxt in libs:
        if package in done:
            continue
        done.add(package)
        types = {}
        for line in rtxt.splitlines():
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in merged:
                kind, value = merged[(parts[1], parts[2])]
                types.setdefault(parts[1], []).append((kind, parts[2], value))
        lines = ['package %s;' % package, '', 'public final class R {']
        for t, fields in sorted(types.items()):
            lines.append('  public static final class %s {' % t)
            for kind, name, value in fields:
                if kind == 'int[]':
                    lines.append('    public static final int[] %s = %s;' % (name, value))
                else:
                    lines.append('    public static final int %s = %s;' % (name, value))
            lines.append('  }')
        lines.append('}')
        out = os.path.join(gen, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'w').write('\n'.join(lines) + '\n')
    log('aapt: app R and', len(done) - 1 - len(in_tree), 'library R classes')


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def stub_server_files():
    """A hosts file that maps the app's server names to this machine, and a trust store holding
    the stand-in server's self-signed certificate."""
    d = os.path.join(T, 'stub-server')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'hosts'), 'w') as f:
        for h in STUB_HOSTS:
            f.write('127.0.0.1 %s\n' % h)
    keystore = os.path.join(d, 'server.p12')
    truststore = os.path.join(d, 'truststore.p12')
    stamp = os.path.join(d, 'names')
    if os.path.exists(stamp) and open(stamp).read() == ' '.join(STUB_HOSTS):
        return
    for f in (keystore, truststore):
        if os.path.exists(f):
            os.remove(f)
    san = 'SAN=' + ','.join(['dns:' + h for h in STUB_HOSTS] + ['ip:127.0.0.1'])
    subprocess.run(['keytool', '-genkeypair', '-alias', 'server', '-keyalg', 'RSA', '-keysize',
                    '2048', '-validity', '3650', '-dname', 'CN=localhost', '-ext', san,
                    '-storetype', 'PKCS12', '-keystore', keystore, '-storepass', 'changeit',
                    '-keypass', 'changeit'], check=True, capture_output=True)
    cert = os.path.join(d, 'server.cer')
    subprocess.run(['keytool', '-exportcert', '-alias', 'server', '-keystore', keystore,
                    '-storepass', 'changeit', '-file', cert], check=True, capture_output=True)
    subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'server', '-file', cert,
                    '-storetype', 'PKCS12', '-keystore', truststore, '-storepass', 'changeit'],
                   check=True, capture_output=True)
    open(stamp, 'w').write(' '.join(STUB_HOSTS))


source_tree()
unpack_classes()
resources()
test_config()
stub_server_files()

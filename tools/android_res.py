#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs, links every resource with aapt
into target/resources.ap_, writes R for the app and each AAR, and Robolectric's test_config."""
import glob, os, re, shutil, subprocess, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
aar_dir = os.path.join(target, "aar")
res_dir = os.path.join(target, "aar-res")
r_dir = os.path.join(target, "generated-sources", "r")
MAX_API = 31  # the framework below is android-all 12 (API 31)

for d in (aar_dir, res_dir, r_dir):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)
os.makedirs(classes, exist_ok=True)


def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">([^<]*)</id>', r'<item type="id" name="\1">\2</item>', text)
    text = re.sub(r'<attr([^>]*?name="android:[^"]+"[^>]*?)>',
                  lambda m: "<attr" + re.sub(r'\s*format="[^"]*"', "", m.group(1)) + ">", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text, macros


packages, res_dirs = [], []
for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aar_dir, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)
    res = os.path.join(out, "res")
    rtxt = os.path.join(out, "R.txt")
    if os.path.isdir(res) and os.listdir(res):
        dest = os.path.join(res_dir, name)
        macros = {}
        for folder in sorted(os.listdir(res)):
            m = re.search(r"-v(\d+)$", folder)
            if m and int(m.group(1)) > MAX_API:
                continue
            shutil.copytree(os.path.join(res, folder), os.path.join(dest, folder))
        for folder in glob.glob(os.path.join(dest, "values*")):
            for f in glob.glob(os.path.join(folder, "*.xml")):
                text, found = fix_values(open(f, encoding="utf-8").read())
                macros.update(found)
                open(f, "w", encoding="utf-8").write(text)
        for f in glob.glob(os.path.join(dest, "*", "*.xml")):
            if os.path.basename(os.path.dirname(f)).startswith("values"):
                continue
            text = open(f, encoding="utf-8").read().replace('"@id/', '"@+id/')
            for mname, value in macros.items():
                text = text.replace("@macro/" + mname, value)
            open(f, "w", encoding="utf-8").write(text)
        res_dirs.append(dest)
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

module_info = os.path.join(classes, "module-info.class")
if os.path.exists(module_info):
    os.remove(module_info)

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(base, "src/main/res")]
for d in res_dirs:
    cmd += ["-S", d]
cmd += ["--extra-packages", ":".join(sorted(set(packages))),
        "-I", os.path.join(target, "android-all-12.jar"),
        "-F", os.path.join(target, "resources.ap_"), "-J", r_dir]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(base, "src/main/AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_custom_package=com.synoren.digientregas\n")

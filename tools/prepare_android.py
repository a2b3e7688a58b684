#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR that maven-dependency-plugin copied into target/aars: its classes.jar (and libs/*.jar)
   go into target/classes, so Kotlin, javac and surefire have them on their class paths.
2. Rewrites the AAR res that Debian's aapt (version 1, framework API 29) can't read.
3. Runs aapt over the app's src/main/res and every AAR's res: R.java for the app and each AAR package
   (into target/generated-sources/r) and the resource table target/app.ap_.
4. Writes com/android/tools/test_config.properties, with which Robolectric finds the resources.

usage: prepare_android.py <project dir>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

APP_PACKAGE = 'ru.yandex.games'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def unpack(aar, into):
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)


def rewrite_res(res):
    """The four rewrites that aapt 1 needs in res written for aapt2."""
    for values in glob.glob(os.path.join(res, 'values-v*')):
        level = re.match(r'values-v(\d+)$', os.path.basename(values))
        if level and int(level.group(1)) >= 30:
            shutil.rmtree(values)
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        folder = os.path.basename(os.path.dirname(path))
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = text
        if folder.startswith('values'):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
        else:
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


def main():
    project = os.path.abspath(sys.argv[1])
    target = os.path.join(project, 'target')
    classes = os.path.join(target, 'classes')
    unpacked = os.path.join(target, 'aar')
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(unpacked, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(gen, exist_ok=True)

    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
        into = os.path.join(unpacked, os.path.basename(aar)[:-4])
        unpack(aar, into)
        for jar in [os.path.join(into, 'classes.jar')] + glob.glob(os.path.join(into, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        package = ET.parse(os.path.join(into, 'AndroidManifest.xml')).getroot().get('package')
        res = os.path.join(into, 'res')
        if os.path.isdir(res) and os.listdir(res):
            rewrite_res(res)
            res_dirs.append(res)
        if package and package not in packages and package != APP_PACKAGE:
            packages.append(package)

    # The app's own modules refer to their R under their own packages (one resource table serves all).
    for extra in ('ru.yandex.games.libs.core', 'ru.yandex.games.libs.game_screen', 'ru.yandex.games.libs.rateus',
                  'ru.yandex.games.features.ads', 'ru.yandex.games.features.billing',
                  'ru.yandex.games.features.passport', 'ru.yandex.games.features.welcome_screen',
                  'ru.yandex.games.mygameswidget', 'ru.yandex.games.fake_push', 'com.yandex.pulse', 'app'):
        packages.append(extra)

    manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(target, 'app.ap_')
    command = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest,
               '-S', os.path.join(project, 'src', 'main', 'res')]
    for res in res_dirs:
        command += ['-S', res]
    assets = os.path.join(project, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['--auto-add-overlay', '--no-version-vectors', '--extra-packages', ':'.join(packages),
                '-I', FRAMEWORK, '-F', apk]
    subprocess.run(command, check=True)

    config = os.path.join(classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={apk}\n'
                f'android_merged_manifest={manifest}\n'
                f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()

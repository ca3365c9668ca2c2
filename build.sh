set -e
command -v aapt||{ apt-get update;apt-get install -y aapt;}
mvn dependency:copy-dependencies
cd target
npm pack @capacitor/android@6.2.2
tar xzf capacitor-android-6.2.2.tgz
mkdir -p gen
for a in dependency/*.aar;do d=${a%.aar};unzip -qo $a -d $d;unzip -qo $d/classes.jar -d classes;P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml);[ -d $d/res ]&&S="$S -S $d/res";done
sed -i 's/<id /<item type="id" /' dependency/*/res/values/values.xml
c=package/capacitor/src/main
aapt package -f -m --auto-add-overlay -I dependency/android-all-*.jar -M ../src/main/AndroidManifest.xml -S ../src/main/res -S $c/res $S -A ../src/main/assets -A $c/assets -F app.apk -J gen --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -d classes -cp "dependency/*:classes" $(find $c/java gen -name *.java)
cd ..
mvn test

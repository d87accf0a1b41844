#!/bin/bash
# Makes the libraries' .aar files usable by Maven, builds R and the resources with aapt, then runs mvn "$@".
set -e
M=$HOME/.m2/repository T=target
mkdir -p $T/aar $T/classes $T/gen
mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree -DoutputFile=$T/tree.txt
aars= items= res= pkgs=
for c in $(sed 's/^[-|+\\ ]*//' $T/tree.txt | grep ':.*:.*:.*:' | cut -d: -f1,2,4 | sort -u -t: -k1,2 -k3V); do
  IFS=: read g a v <<< "$c"
  grep -q '<packaging>aar' $M/${g//.//}/$a/$v/$a-$v.pom || continue
  aars+=" $c"
  items+="<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type></artifactItem>"
done
echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><build><plugins><plugin>
<artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><artifactItems>$items</artifactItems></configuration></plugin></plugins></build></project>" > $T/aar/pom.xml
mvn -q -f $T/aar/pom.xml dependency:copy
# Newer versions come later: their classes overwrite, their resources go first.
for c in $aars; do
  IFS=: read g a v <<< "$c"
  d=$M/${g//.//}/$a/$v x=$T/aar/$a-$v
  rm -rf $x && unzip -qo $d/$a-$v.aar -d $x
  if [ -f $x/classes.jar ]; then cp $x/classes.jar $d/$a-$v.jar && unzip -qo $x/classes.jar -d $T/classes; fi
  if [ -d $x/res ]; then res="-S $x/res $res"; fi
  pkgs+=" $(grep -o 'package="[^"]*"' $x/AndroidManifest.xml | cut -d'"' -f2)"
done
find $T/aar -path '*/res/values*.xml' | xargs sed -i -e 's/<id name="\([^"]*\)" *\/>/<item name="\1" type="id"\/>/g' -e '/android:lStar/d'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/app.ap_ -J $T/gen --extra-packages $(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd:)
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
mvn "$@"

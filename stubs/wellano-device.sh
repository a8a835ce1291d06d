#!/bin/sh
# Starts the WELLANO device stand-in (stubs/WellanoDevice.java) behind a pseudo-terminal at the
# given path, e.g.: stubs/wellano-device.sh /tmp/ttyWELLANO HWVER=Wellano-IGC06 SWVER=6.0.1
# Further arguments go to the stand-in (KEY=VALUE settings, --recovery); socat must be installed.
dir=$(cd "$(dirname "$0")" && pwd)
link=$1
shift
exec socat pty,link="$link",raw,echo=0 EXEC:"java $dir/WellanoDevice.java $*"

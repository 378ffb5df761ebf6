/*
 * Stand-in for the native WebRTC library that RtcLivePlayer loads (System.loadLibrary("jingle_vhpeerconnection_so")),
 * which cannot be had: the build runs this file (java NativeLibraryStandIn.java DIR) to write an empty ELF shared
 * library of that name for this machine (x86-64 or AArch64) into DIR, which the tests and the start have on their
 * java.library.path. It holds no code; the WebRTC classes it would back are the org.vhwebrtc stand-in.
 */
package com.pelvador.jni;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public final class NativeLibraryStandIn {

    public static void main(String[] args) throws IOException {
        String arch = System.getProperty("os.arch");
        short machine = arch.equals("aarch64") || arch.equals("arm64") ? (short) 183 : (short) 62;
        int programHeaders = 64;
        int dynamic = programHeaders + 3 * 56;
        int symbols = dynamic + 6 * 16;
        int strings = symbols + 24;
        int hash = (strings + 4) / 4 * 4;
        int size = hash + 16;
        ByteBuffer elf = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        elf.put(new byte[]{0x7f, 'E', 'L', 'F', 2, 1, 1, 0}).position(16);
        elf.putShort((short) 3).putShort(machine).putInt(1).putLong(0).putLong(programHeaders).putLong(0).putInt(0)
                .putShort((short) 64).putShort((short) 56).putShort((short) 3).putShort((short) 64).putShort((short) 0).putShort((short) 0);
        // PT_LOAD of the whole file, PT_DYNAMIC, PT_GNU_STACK (no executable stack); all read-write
        long[][] segments = {{1, 0, size, 0x10000}, {2, dynamic, 6 * 16, 8}, {0x6474e551, 0, 0, 16}};
        for (long[] segment : segments) {
            elf.putInt((int) segment[0]).putInt(6).putLong(segment[1]).putLong(segment[1]).putLong(segment[1])
                    .putLong(segment[2]).putLong(segment[2]).putLong(segment[3]);
        }
        // DT_HASH, DT_STRTAB, DT_SYMTAB, DT_STRSZ, DT_SYMENT, DT_NULL; one empty symbol and string
        long[][] entries = {{4, hash}, {5, strings}, {6, symbols}, {10, 1}, {11, 24}, {0, 0}};
        for (long[] entry : entries) {
            elf.putLong(entry[0]).putLong(entry[1]);
        }
        elf.position(hash);
        elf.putInt(1).putInt(1).putInt(0).putInt(0);
        File dir = new File(args[0]);
        dir.mkdirs();
        Files.write(new File(dir, System.mapLibraryName("jingle_vhpeerconnection_so")).toPath(), elf.array());
    }
}

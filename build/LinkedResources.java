/*
 * Renumbers the anim type from ANIM_LINKED to ANIM inside a linked resource package, then writes R
 * classes for library packages. moveAnimType loads every zip entry into memory. patchTable and
 * patchXml walk the chunk headers of resources.arsc and of each binary XML file and hand each
 * typed value or raw id to patchValue and patchRef. Those two rewrite the type byte of matching
 * ids, and the zip is then rewritten over the input. main applies the same renumbering to R.txt as
 * text and builds each library's R class from the linked lines.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Finishes what aapt1 links for the build (build/resources.sh):
 * <ul>
 * <li>aapt1 puts no type but attr at type id 0x01, while R.java has the anim type there. The anim
 * type is linked at type ANIM_LINKED (res/values/public.xml) and moved here to 0x01: its type
 * chunks, its name in the type string pool, every reference in resources.arsc and in the binary
 * XML files, and R.txt.</li>
 * <li>Writes one R class per library package from the library's own R.txt with the linked
 * values; com.brarotra.mm and androidx.cardview keep the first commit's R classes.</li>
 * </ul>
 * Usage: java LinkedResources.java resources.ap_ R.txt out-dir library-dir...
 */
public class LinkedResources {
    /**
     * Type ids are the TT byte of a resource id 0x7fTTEEEE.
     */
    static final int ANIM_LINKED = 0x11, ANIM = 0x01;
    static final String[] OWN_PACKAGES = {"com.brarotra.mm", "androidx.cardview"};

    public static void main(String[] args) throws IOException {
        // Arguments from index 3 on are library directories, each read for its R.txt and
        // AndroidManifest.xml.
        Path apk = Path.of(args[0]), rTxt = Path.of(args[1]), out = Path.of(args[2]);
        moveAnimType(apk);
        // A plain text replace of every occurrence, so the id 0x7f110004 becomes 0x7f010004.
        String symbols = Files.readString(rTxt).replace(hex(ANIM_LINKED), hex(ANIM));
        Files.writeString(rTxt, symbols);
        Map<String, String> linked = new LinkedHashMap<>();
        for (String line : symbols.split("\n")) {
            // Lines look like "int anim fade_in 0x7f010000" or "int[] styleable View { 0x7f040001,
            // 0x7f040002 }"; the limit of 4 keeps the whole brace list in the last field, and a
            // later line with the same type and name replaces an earlier one.
            String[] f = line.split(" ", 4);
            if (f.length == 4) linked.put(f[1] + " " + f[2], line);
        }
        // TreeMaps order the packages and their nested type classes by name, whatever the argument
        // order.
        Map<String, Map<String, List<String>>> packages = new TreeMap<>();
        for (int i = 3; i < args.length; i++) {
            Path lib = Path.of(args[i]);
            if (!Files.exists(lib.resolve("R.txt"))) continue;
            // Takes the first package attribute found in the manifest text, without parsing the
            // XML.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
            // Two directories with the same package merge into one R class.
            if (!m.find() || List.of(OWN_PACKAGES).contains(m.group(1))) continue;
            Map<String, List<String>> types = packages.computeIfAbsent(m.group(1), p -> new TreeMap<>());
            for (String line : Files.readAllLines(lib.resolve("R.txt"))) {
                String[] f = line.split(" ", 4);
                // The library's R.txt only picks which symbols to emit; the value always comes
                // from the linked line, and a symbol the linked R.txt lacks is dropped.
                String value = f.length == 4 ? linked.get(f[1] + " " + f[2]) : null;
                if (value == null) continue;
                String[] v = value.split(" ", 4);
                // "int anim fade_in 0x7f010000" gives "public static int fade_in = 0x7f010000;",
                // and a brace list becomes "new int[] { ... }".
                String field = "        public static " + (v[0].equals("int[]") ? "int[] " : "int ") + v[2]
                        + " = " + v[3].replace("{", "new int[] {") + ";";
                List<String> fields = types.computeIfAbsent(f[1], t -> new ArrayList<>());
                // Compared on the whole field text, so a symbol shared by two libraries of one
                // package is written once.
                if (!fields.contains(field)) fields.add(field);
            }
        }
        for (Map.Entry<String, Map<String, List<String>>> p : packages.entrySet()) {
            StringBuilder java = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> t : p.getValue().entrySet()) {
                java.append("    public static final class ").append(t.getKey()).append(" {\n");
                for (String field : t.getValue()) java.append(field).append('\n');
                java.append("    }\n");
            }
            // Package a.b is written to out-dir/a/b/R.java.
            Path file = out.resolve(p.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n"));
        }
    }

    static String hex(int type) {
        // hex(0x11) is "0x7f11" and hex(0x01) is "0x7f01": package and type bytes without the
        // entry part.
        return String.format("0x7f%02x", type);
    }

    static void moveAnimType(Path apk) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        Map<String, Integer> methods = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(apk.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                try (InputStream in = zip.getInputStream(e)) {
                    ByteBuffer b = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
                    // Only resources.arsc and XML whose first short is 0x0003, the binary XML tree
                    // type, are patched in place on the backing array; the size check keeps the
                    // header readable, and other files are copied as read.
                    if (e.getName().equals("resources.arsc")) patchTable(b);
                    else if (e.getName().endsWith(".xml") && b.limit() > 8 && b.getShort(0) == 0x0003) patchXml(b);
                    entries.put(e.getName(), b.array());
                    methods.put(e.getName(), e.getMethod());
                }
            }
        }
        // Built in memory and written only after the ZipFile above is closed, since it overwrites
        // the same file.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                // ZipOutputStream needs size and CRC of a STORED entry before putNextEntry; other
                // entries get its default, deflate.
                if (methods.get(e.getKey()) == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(e.getValue());
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(e.getValue().length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        try (OutputStream o = Files.newOutputStream(apk)) {
            bytes.writeTo(o);
        }
    }

    /** A Res_value at pos: size(2) res0(1) dataType(1) data(4). References keep their type. */
    static void patchValue(ByteBuffer b, int pos) {
        // Types 1, 2, 7 and 8 are Android's reference, attribute, dynamic reference and dynamic
        // attribute, whose data word is a resource id.
        int dataType = b.get(pos + 3) & 0xff;
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) patchRef(b, pos + 4);
    }

    static void patchRef(ByteBuffer b, int pos) {
        int ref = b.getInt(pos);
        // Only the top 16 bits are compared and replaced: 0x7f110003 becomes 0x7f010003, keeping
        // the entry index.
        if (ref >>> 16 == (0x7f00 | ANIM_LINKED)) b.putInt(pos, (ref & 0xffff) | (0x7f00 | ANIM) << 16);
    }

    static void patchXml(ByteBuffer b) {
        // Chunks are walked from the end of the tree header by each chunk's size at offset 4; only
        // start elements and CDATA are touched.
        for (int chunk = b.getShort(2); chunk < b.limit(); chunk += b.getInt(chunk + 4)) {
            int type = b.getShort(chunk);
            if (type == 0x0102) { // start element: node header, then ResXMLTree_attrExt
                int ext = chunk + b.getShort(chunk + 2);
                // attributeStart is relative to the extension and attributeSize is the stride;
                // each attribute holds 12 bytes (ns, name, rawValue) before its Res_value.
                int start = ext + (b.getShort(ext + 8) & 0xffff), size = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) patchValue(b, start + i * size + 12);
            } else if (type == 0x0104) { // cdata: node header, data index, Res_value
                patchValue(b, chunk + b.getShort(chunk + 2) + 4);
            }
        }
    }

    static void patchTable(ByteBuffer b) {
        for (int chunk = b.getShort(2); chunk < b.limit(); chunk += b.getInt(chunk + 4)) {
            if (b.getShort(chunk) != 0x0200) continue; // a package
            // The package header is type, header size, size, id and a 128-char UTF-16 name, so the
            // type string offset sits at 8 + 4 + 256 = 268.
            int typeStrings = chunk + b.getInt(chunk + 268);
            // Index i of the type string pool names type i + 1: swap the two names' offsets.
            int offsets = typeStrings + b.getShort(typeStrings + 2);
            // With 0x11 and 0x01 this swaps entries 16 and 0 of the offset array that follows the
            // pool header; the strings stay in place.
            int from = offsets + (ANIM_LINKED - 1) * 4, to = offsets + (ANIM - 1) * 4;
            int name = b.getInt(from);
            b.putInt(from, b.getInt(to));
            b.putInt(to, name);
            int end = chunk + b.getInt(chunk + 4);
            for (int c = chunk + b.getShort(chunk + 2); c < end; c += b.getInt(c + 4)) {
                int type = b.getShort(c);
                // Type spec (0x0202) and type (0x0201) chunks both keep the type id in the byte at
                // offset 8.
                if (type == 0x0202 && b.get(c + 8) == ANIM_LINKED) b.put(c + 8, (byte) ANIM);
                if (type != 0x0201) continue;
                if (b.get(c + 8) == ANIM_LINKED) b.put(c + 8, (byte) ANIM);
                // entryCount and entriesStart are relative to this chunk; the array of entry
                // offsets follows its header.
                int count = b.getInt(c + 12), entries = c + b.getInt(c + 16);
                for (int i = 0; i < count; i++) {
                    int offset = b.getInt(c + b.getShort(c + 2) + i * 4);
                    // -1 marks an entry absent in this configuration.
                    if (offset == -1) continue;
                    int entry = entries + offset, size = b.getShort(entry) & 0xffff;
                    // Flag bit 1 marks a map entry; otherwise one Res_value follows the entry
                    // header.
                    if ((b.getShort(entry + 2) & 1) == 0) {
                        patchValue(b, entry + size);
                        continue;
                    }
                    patchRef(b, entry + 8); // the parent style
                    // Each map item is 12 bytes, a name id then a Res_value, and both are
                    // renumbered.
                    int maps = b.getInt(entry + 12);
                    for (int m = 0; m < maps; m++) {
                        patchRef(b, entry + size + m * 12);
                        patchValue(b, entry + size + m * 12 + 4);
                    }
                }
            }
        }
    }
}

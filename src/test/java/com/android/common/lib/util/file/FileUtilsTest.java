/*
 * Checks ZipUtils and FileUtil against real files in a JUnit temporary folder: unzipping with
 * nested directories, copying, reading, Base64 encoding, size reporting and deletion.
 */
package com.android.common.lib.util.file;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a zip in which names ending in / are directory entries without data; every other
	 * entry holds its own name after a fixed UTF-8 prefix, so each file's content can be checked.
	 */
	private File zip(String... names) throws Exception {
		File f = tmp.newFile();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		for (String name : names) {
			out.putNextEntry(new ZipEntry(name));
			if (!name.endsWith("/")) out.write(("内容 " + name).getBytes("UTF-8"));
		}
		out.close();
		return f;
	}

	@Test
	public void zipUtilsUnzips() throws Exception {
		File to = new File(tmp.getRoot(), "out");
		assertTrue(ZipUtils.Unzip(zip("说明.txt", "img/", "img/a.png").getPath(), to.getPath()));
		assertEquals("内容 说明.txt", FileUtil.readFileString(new File(to, "说明.txt")));
		assertEquals("内容 img/a.png", FileUtil.readFileString(new File(to, "img/a.png")));
		// An entry that climbs out of the target dir fails the whole unzip and is not written.
		assertFalse(ZipUtils.Unzip(zip("../evil.txt").getPath(), to.getPath()));
		assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
		// A missing archive also reports false.
		assertFalse(ZipUtils.Unzip(new File(tmp.getRoot(), "none.zip").getPath(), to.getPath()));
	}

	@Test
	public void fileUtilCopiesEncodesAndDeletes() throws Exception {
		File src = tmp.newFile("p.png"), copy = new File(tmp.newFolder("d"), "copy.png");
		byte[] data = new byte[10000];
		// The cast to byte wraps, so the 10000 bytes cycle through all 256 values.
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		FileUtil.writeToOutputFile(src, new java.io.ByteArrayInputStream(data));
		assertTrue(FileUtil.copyFile(src, copy));
		assertArrayEquals(data, FileUtil.readFileData(copy));
		String b64 = FileUtil.imageFileToBase64(copy, FileUtil.FILE_TYPE_PNG);
		assertTrue(b64.startsWith("data:image/png;base64,"));
		// Cuts off the 22-character data URI prefix; the MIME decoder also accepts line breaks in
		// the Base64 text.
		assertArrayEquals(data, Base64.getMimeDecoder().decode(b64.substring(22)));
		// Two files of 10000 bytes each: 20000 / 1024 = 19.53 KB.
		assertEquals("19.53KB", FileUtil.getFileSizeString(tmp.getRoot()));
		// A directory keeps its folders and loses its files.
		FileUtil.deleteFile(tmp.getRoot());
		// Only d remains, and its copy.png is gone, so the whole tree now totals 0 bytes.
		assertEquals(Arrays.asList("d"), Arrays.asList(tmp.getRoot().list()));
		assertEquals(0, FileUtil.getFileSize(tmp.getRoot()));
		// A missing or empty file has no contents to encode or copy.
		assertNull(FileUtil.imageFileToBase64(src, FileUtil.FILE_TYPE_JPG));
		assertFalse(FileUtil.copyFile(src, copy));
	}
}

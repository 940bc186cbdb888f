/*
 * Extracts a zip archive into a directory with Apache Commons Compress, decoding entry names with
 * a chosen charset. Unzip creates the target directory if needed and resolves its canonical path
 * once. It then checks each entry through entryFile, so the resolved path stays inside that
 * directory, before creating a folder or copying bytes through one shared 4096-byte buffer. Any
 * zip or I/O error stops extraction and returns false, and entries already written stay on disk.
 */
package com.android.common.lib.util.file;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class ZipUtils
{
	private static final int CACHE_SIZE = 4096;

	/**
	 * Canonicalises path and accepts it only if it equals basePath or starts with basePath plus a
	 * separator, otherwise throws ZipException. The trailing separator matters: with base
	 * /data/out, a path resolving to /data/outside fails the prefix /data/out/.
	 */
	private static File entryFile(String basePath, String path) throws IOException
	{
		File file = new File(path);
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix))
			throw new ZipException("Entry is outside of the target dir: " + path);
		return file;
	}

	public static boolean Unzip(String zipFileName, String targetDir)
	{
		// Entry names default to UTF-8.
		return Unzip(zipFileName, targetDir, "UTF-8");
	}

	public static boolean Unzip(String zipFileName, String targetDir, String encode)
	{
		File targetPath = new File(targetDir);
		
		if (!targetPath.exists()) 
		{    
		    FileUtil.makeDirs(targetDir + File.separator);
			Log.v("msg", "file does not exist , create a new file");
		}
		
		File zipFile = new File(zipFileName);
		// The target directory may already have been created at this point.
		if (!zipFile.exists())
			return false;
		targetDir += File.separator;
		byte[] buffer = new byte[CACHE_SIZE];
		try
		{
			// Computed once so every entry check compares against a form with symlinks and ".."
			// resolved.
			String basePath = new File(targetDir).getCanonicalPath();
			ZipFile zipArchive = new ZipFile(zipFile, encode);
			for(Enumeration<ZipArchiveEntry> zipArchiveEntrys = zipArchive.getEntries(); zipArchiveEntrys.hasMoreElements();)
			{
				ZipArchiveEntry zipArchiveEntry = zipArchiveEntrys.nextElement();
				if(zipArchiveEntry.isDirectory())
				{
					// The result is unused; the call exists only to throw for an escaping name
					// before makeDirs runs.
					entryFile(basePath, targetDir + zipArchiveEntry.getName() + File.separator);
					FileUtil.makeDirs(targetDir + zipArchiveEntry.getName() + File.separator);
					continue;
				}
				InputStream is = zipArchive.getInputStream(zipArchiveEntry);
				File outFile = entryFile(basePath, targetDir + File.separator + zipArchiveEntry.getName());
				// Archives may list files without their directory entries, so parents are created
				// here.
				outFile.getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(outFile);
				for (int count; (count = is.read(buffer))!=-1;)
					fos.write(buffer, 0, count);
				fos.flush();
				is.close();
				fos.close();
			}
			zipArchive.close();
		}
		catch (ZipException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}
}

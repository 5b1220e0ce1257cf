/*
 * Checks FileManager against a fresh JUnit temporary folder: creating missing parent folders,
 * listing a folder's files, and deleting files and folder trees.
 */
package utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileManagerTest {

	@TempDir
	File folder;

	@Test
	void createsListsAndDeletesFoldersAndFiles() throws Exception {
		FileManager fileManager = new FileManager();
		File nested = new File(folder, "a/b/c.txt");
		fileManager.checkFilePath(nested.getPath());
		assertTrue(new File(folder, "a/b").isDirectory());
		fileManager.checkFilePath(new File(folder, "d/e/f.txt").getPath());
		assertTrue(new File(folder, "d/e").isDirectory());
		Files.writeString(nested.toPath(), "x");
		// The subfolder sits beside c.txt, so the listing below shows that folders are left out.
		fileManager.createDirectory(new File(folder, "a/b/sub").getPath());
		assertEquals(List.of("c.txt"), fileManager.getAllFilesInDirectory(nested.getParent()));

		fileManager.deleteFile(nested.getPath());
		assertFalse(fileManager.fileExists(nested.getPath()));
		// Folder a still holds b and b/sub, so this checks removal of a folder that is not empty.
		fileManager.deleteDirectory(new File(folder, "a").getPath());
		assertFalse(fileManager.fileExists(new File(folder, "a").getPath()));
	}
}

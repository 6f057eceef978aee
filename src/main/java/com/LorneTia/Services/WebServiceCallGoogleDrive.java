/*
 * Wraps Google Drive v3 calls used to back up and restore files, with each static method taking an
 * authorised Drive service and executing one or two synchronous requests. Folders are found by
 * name with list queries, created under a parent id, and their children listed. Files are uploaded
 * into a folder id, downloaded into a matching folder on external storage, renamed, trashed or
 * deleted. Every method catches exceptions and never rethrows them, so callers learn of failure
 * only from a null or false return, or not at all for the void methods. Ids returned by the folder
 * and upload methods are what later calls take as parent or file arguments.
 */
package com.LorneTia.Services;

import android.content.Context;
import android.os.Environment;

import com.LorneTia.Beans.LocalFilePathBean;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebServiceCallGoogleDrive
{





	/**
	 * Probes authorisation by running a small folder list query for pFolderName and discarding its
	 * result. It returns the UserRecoverableAuthIOException when Drive needs the user's consent,
	 * so the caller can act on it. Success and any other failure both return null.
	 */
	public static UserRecoverableAuthIOException CheckCallWorks(String pFolderName, Drive pDrive)
	{
		UserRecoverableAuthIOException _Exception = null;
		try
		{

			// With pFolderName "Notes" the query becomes trashed = false and name='Notes' and
			// mimeType = 'application/vnd.google-apps.folder'.
			String _stringPattern = "trashed = false and name='"+pFolderName+"' and mimeType = 'application/vnd.google-apps.folder' " ;
			FileList _CallFilesListFromDrive = pDrive.files().list().setQ(_stringPattern).setPageSize(2). setFields("nextPageToken, files(id, name, webContentLink, webViewLink, fullFileExtension, thumbnailLink ,mimeType ,parents )")
					.execute();


		}
		catch (UserRecoverableAuthIOException e )
		{
			e.printStackTrace();
			_Exception = e;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return _Exception;
	}






	/**
	 * Creates a folder named pFolderName whose single parent is pFolderId. The returned File
	 * carries only id and parents, or is null if the request failed.
	 */
	public static File CreateFolderInFolder(Drive pDrive, String pFolderName, String pFolderId)
	{
		File _CreatedFolder = null;
		try
		{
			File _CreateFolderInFolder = new File();
			_CreateFolderInFolder.setName(pFolderName);
			_CreateFolderInFolder.setParents(Collections.singletonList(pFolderId));
			_CreateFolderInFolder.setMimeType("application/vnd.google-apps.folder");
			 _CreatedFolder = pDrive.files().create(_CreateFolderInFolder).setFields("id ,parents")
			.execute();





		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return  _CreatedFolder;

	}










	public  static File CreateFolderToDrive(Drive pDrive)
	{
		File _file = null;
		try
		{
			File _fileGroup = new File();
			_fileGroup.setName("ToDoReminder_Backup");
			_fileGroup.setMimeType("application/vnd.google-apps.folder");
			_file = pDrive.files().create(_fileGroup).setFields("id ,parents")
					.execute();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return _file;
	}



	public static Boolean DownLoadFile(Drive pDrive, LocalFilePathBean obj,String pFolderName)
	{
		Boolean _flag = false;
		/*  Download the drive file into the local backup folder*/

		try
		{

			OutputStream outputStream  ;
			String _ImageId = obj.getPath();




			 java.io.File folder = new java.io.File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ToDoReminder_Backup/"+pFolderName+"/");

			if (!folder.exists())
			{
				folder.mkdirs();
			}



			java.io.File file = new java.io.File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ToDoReminder_Backup/"+pFolderName+"/", obj.getName());
			// Rejects a name that resolves outside the folder, such as one containing ../, by
			// comparing canonical paths. The trailing separator stops a sibling folder that shares
			// the same prefix from passing.
			if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + java.io.File.separator))
			{
				return null;
			}
			outputStream = new FileOutputStream(file);
			try
			{
				pDrive.files().get(_ImageId).executeMediaAndDownloadTo(outputStream);
			}
			finally
			{
				// Closing in finally releases the file handle even when the download throws; the
				// exception then reaches the outer catch.
				outputStream.close();
			}




			return true;
		}
		 catch (Exception e)
		 {
			 _flag = false;

			 return null;
		}


	}









	/**
	 * Deletes the file permanently, skipping the trash, unlike FileMoveToTrash.
	 */
	public static void FileDelete(Drive pDrive, String pDriveFileId)
	{
		try
		{
		   pDrive.files().delete(pDriveFileId).execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}






	public static void FileMoveToTrash(Drive pDrive, String pDriveFileId)
	{
		try
		{

			// A metadata-only File with just trashed set, so the update changes that flag and
			// leaves name, parents and content unchanged.
			File _FileFileLocal = new File();
			_FileFileLocal.setTrashed(true);
			File _fileForcard = pDrive.files().update(pDriveFileId, _FileFileLocal).execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}













	/**
	 * Uploads the local file at pLoalFile.getPath() as a new Drive file named pLoalFile.getName()
	 * inside folder pFileId. Returns the created File with only id and modifiedTime, or null on
	 * failure.
	 */
	public  static File FileSendToDrive(Drive pDrive, LocalFilePathBean pLoalFile, String pFileId)
	{
		File _returnFile = null;
		try
		{

			File _FileFileLocal = new File();
			_FileFileLocal.setName(pLoalFile.getName());
			String _MimeType = "application/octet-stream";
			// A missing MIME type, an empty one, or the literal text "null" falls back to
			// application/octet-stream. The same type is used for both the metadata and the upload
			// content.
			if(pLoalFile.getMimeType() == null || pLoalFile.getMimeType().equalsIgnoreCase("") || pLoalFile.getMimeType().equalsIgnoreCase("null"))
			{
				_FileFileLocal.setMimeType("application/octet-stream");
				_MimeType = "application/octet-stream";
			}
			else
			{
				_FileFileLocal.setMimeType(pLoalFile.getMimeType());
				_MimeType = pLoalFile.getMimeType();
			}
			_FileFileLocal.setParents(Collections.singletonList(pFileId));
			java.io.File filePathName = new java.io.File(pLoalFile.getPath());
			FileContent mediaContent = new FileContent(_MimeType, filePathName);
			File _fileForcard = pDrive.files().create(_FileFileLocal, mediaContent).setFields("id ,modifiedTime")
					.execute();
			_returnFile = _fileForcard;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return _returnFile;
	}




	/**
	 * Lists the non-trashed direct children of folder pPatternParentsId. Only the first page, up
	 * to 200 entries, is read: nextPageToken is requested but not followed. Returns null on
	 * failure.
	 */
	public static List<File> GetFilesListFromDrive(Drive pDrive, String pPatternParentsId)
	{
		List<File> _CallFilesListFromDrive = new ArrayList<>();
		try
		{


			String _stringPattern = "trashed = false and parents = '"+pPatternParentsId+"'  ";

			 FileList result  = pDrive.files().list().setQ(_stringPattern).setPageSize(200)
					.setFields("nextPageToken, files(id, name, webContentLink, webViewLink, fullFileExtension, thumbnailLink ,mimeType ,parents ,modifiedTime , size,modifiedByMeTime ,fileExtension ,fullFileExtension,createdTime)")
					.execute();
			_CallFilesListFromDrive = result.getFiles();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return _CallFilesListFromDrive;
	}








	/**
	 * Finds non-trashed folders named pFolderName anywhere in the user's Drive, using the same
	 * query as the three-argument GetTodoBackUpFolderCalls. Several folders can share a name, so
	 * the list may hold more than one entry.
	 */
	public static List<File> GetTodoBackUpFolderCallCheckBoth(Context pContext, Drive pDrive,String pFolderName)
	{
		List<File> _CallFilesListFromDrive = null;
		try
		{

			String _stringPattern = "trashed = false and name='"+pFolderName+"' and mimeType = 'application/vnd.google-apps.folder' " ;
			FileList _CallFilesListFromDrive1 = pDrive.files().list()
					.setQ(_stringPattern)
					.setFields("nextPageToken, files(id, name, webContentLink, webViewLink, fullFileExtension, thumbnailLink ,mimeType ,parents )")
					.execute();
			_CallFilesListFromDrive = _CallFilesListFromDrive1.getFiles();




		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return _CallFilesListFromDrive;
	}





	/**
	 * Finds non-trashed folders named pFolderName in any location, reading one page at Drive's
	 * default page size. Returns null on failure.
	 */
	public static List<File> GetTodoBackUpFolderCalls(Context pContext, Drive pDrive, String pFolderName)
	{
	    List<File> _CallFilesListFromDrive = null;
	    try
	    {

			String _stringPattern = "trashed = false and name='"+pFolderName+"' and mimeType = 'application/vnd.google-apps.folder' " ;
	    	FileList _CallFilesListFromDrive1 = pDrive.files().list()
					.setQ(_stringPattern)
					.setFields("nextPageToken, files(id, name, webContentLink, webViewLink, fullFileExtension, thumbnailLink ,mimeType ,parents )")

					.execute();
	    	_CallFilesListFromDrive = _CallFilesListFromDrive1.getFiles();




	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    	return null;
	    }
	    return _CallFilesListFromDrive;
	}





	/**
	 * Runs the same name search limited to folders whose parent is pDriectoryId, so a subfolder is
	 * found only under the given folder.
	 */
	public static List<File> GetTodoBackUpFolderCalls(Context pContext, Drive pDrive, String pFolderName,String pDriectoryId)
	{
		List<File> _CallFilesListFromDrive = null;
		try
		{



			String _stringPattern = "trashed = false and name='"+pFolderName+"' and mimeType = 'application/vnd.google-apps.folder' and parents= '"+pDriectoryId+"' ";
			FileList _CallFilesListFromDrive1 = pDrive.files().list()
					.setQ(_stringPattern)

					.setFields("nextPageToken, files(id, name, webContentLink, webViewLink, fullFileExtension, thumbnailLink ,mimeType ,parents )")

					.execute();
			_CallFilesListFromDrive = _CallFilesListFromDrive1.getFiles();




		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return _CallFilesListFromDrive;
	}







	/**
	 * Renames the Drive file pLoalFile.getId() to pLoalFile.getNewName() by fetching its metadata,
	 * changing the name and sending it back. Returns true when the response carries a non-empty
	 * id, and false when either request throws.
	 */
	public static Boolean UpdateDataOfFromDrives(Drive pDrive,  LocalFilePathBean pLoalFile )
	{

		Boolean _flag = false;
		try
		{


			// Only the name field is requested, so the object sent back in the update holds
			// nothing but the new name.
			File fileMetadata = pDrive.files().get(pLoalFile.getId()).setFields("name ").execute();
			fileMetadata.setName(pLoalFile.getNewName());
			File _return = pDrive.files().update(pLoalFile.getId(), fileMetadata)
					.setFields("id, name")
					.execute();
			if(!_return.getId().equalsIgnoreCase(""))
			{
				_flag = true;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return _flag;
	}











}

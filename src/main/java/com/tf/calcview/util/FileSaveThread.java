/*
 * Runs a book filter (a writer or a reader) on its own thread, one at a time under a class-wide
 * lock, while showing progress and tracking itself in a static list that hasRunningTasks reports
 * on. After a successful write it marks the book saved and updates the window's document
 * properties, and after a successful read it fires a loading event; some failures are shown in
 * message dialogs and others are only printed. Cleanup in finally removes the task from the list
 * and closes any wait window, whether or not the filter succeeded.
 */
package com.tf.calcview.util;

import com.tf.calc.CalcBook;
import com.tf.calc.SavedFiles;
import com.tf.calc.view.CoreBookView;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.StatusBar;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DocumentProperties;
import com.tf.ccfilter.BookFilter;
import com.tf.ccfilter.BookReader;
import com.tf.ccfilter.BookWriter;
import com.tf.ccfilter.FilterException;
import com.tf.ccfilter.FilterInfo;
import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.control.MessageDialogs;
import com.tf.common.filter.FilterMessageException;
import com.tf.io.XFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Vector;

public final class FileSaveThread extends Thread {

	/**
	 * Shared by every instance and guarded by its own monitor; it holds at most the one task
	 * currently inside run's class lock, since adding happens after that lock is taken.
	 */
	final private static ArrayList runningTasks = new ArrayList(); 
	
	private BookFilter writer;
    private FilterInfo filter;
    private FilterCallback callback;

    private boolean silent = false;

    private CalcWindow view = null;
    
	public static boolean hasRunningTasks() {
		synchronized (runningTasks) {
			return runningTasks.size() != 0;  
		}
	}

    public FileSaveThread(CalcWindow view, BookFilter writer, FilterInfo filter, boolean silent) {
    	this.view = view;
        this.filter = filter;
        this.writer = writer;
        this.silent = silent;
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // Serializes all instances: a second save or load started meanwhile blocks here and is not
        // yet counted by hasRunningTasks.
        synchronized (FileSaveThread.class) {
	    	synchronized (runningTasks) {
	    		runningTasks.add(this);
	    	}
	        if (!silent) {
	            NotLockedState.INSTANCE.refresh();
	        }
	        StatusBar status = null;
	        if (view != null) {
	        	status = (StatusBar)CalcViewUtil.findComponentByName((Container) view, "StatusBar");
	            // Progress is shown only when the filter itself implements PagingInfo and the
	            // window has a component named StatusBar.
	            boolean hasPagingInfo = writer instanceof PagingInfo;
	            if (status != null && hasPagingInfo) {
	            	status.startProgress((PagingInfo)writer);
	            }
	        }
	        
	        boolean succeed = false;
	        
	        boolean isOverwrite = writer instanceof BookWriter;
	        boolean isHTTP = CalcViewUtil.isHttpUrl(this.filter.getPath());
	        Window outputWindow = null;
	        // A wait window appears only for BookWriter filters whose path is an HTTP URL; finally
	        // disposes of it.
	        if (isOverwrite && isHTTP) {
	        	outputWindow = AppletFileDialogFactory.createWaitWindow((Component) view);
	        }
	        
	        try {
	            succeed = writer.process();
		        // Save bookkeeping is skipped for silent runs, for readers and for runs without a
		        // window, even when process succeeded.
		        if (isOverwrite && succeed && !silent && view != null) {
		        	BookView book = view.getBookView();
		        	CalcBook core = ((CoreBookView) book).getCalcBook();
		        	core.markSaved();
		        	core.getState().markSaved();
		            String filename = this.filter.getPath();
		            SavedFiles.register(filename);
		            DocumentProperties props = book.getActiveBookWindow();

		        	book.clearModified();// reset the modify flag after saving
		            props.setBoolean("boolean ReadOnly", false);
		            props.setString("String Path", filename);
		        	props.setInt("int FilterID", this.filter.getFilterId());
		        	props.setVector("unsupported vector", new Vector());
		        	
		            view.propertyChange(new CalcPropertyEvent(this, "saveSucceed", null, null));
		        }
		        if (status != null) {
		        	status.stopProgress();
		        }
		        // The callback runs on this thread, and an exception it throws lands in the catch
		        // below.
		        if (succeed && callback != null) {
		            callback.onFilterDone(writer);
		        }
	        } catch (Exception e) {
		        if (view != null) {
		        	if (status != null) {
		        		status.stopProgress();
		        	}
		            if (e instanceof FilterException) {
		                int errorType = ((FilterException)e).getErrorType();
		                // FilterException types other than ERROR_QUIET and ERROR_REPORTED also
		                // show nothing.
		                if (errorType == FilterException.ERROR_QUIET) {
		                    // not reported to the user
		                }
		                else if (errorType == FilterException.ERROR_REPORTED) {
		                    MessageDialogs.showMessage((Component) view, e.getMessage(), view.getApplicationName(), 0);
		                }
		            }
	                else {
                        e.printStackTrace();
                        String msg = e.getMessage();
	                    // Only FilterMessageException gets a dialog in this branch; other
	                    // exceptions are just printed.
	                    if (e instanceof FilterMessageException) {
	                        msg = ((FilterMessageException)e).getDisplayMessage();
		                    MessageDialogs.showMessage((Component) view, msg, view.getApplicationName(), 0);
	                    }
		            }
	        	} else {
	        		e.printStackTrace();
	        	}
		    }finally{
		    	synchronized (runningTasks) {
		    		runningTasks.remove(this);
		    	}
		        if(outputWindow != null){
		        	AppletFileDialogFactory.disposeWaitWindow(outputWindow);
		        }
				if (!silent) {
					NotLockedState.INSTANCE.refresh();
				}
		    }
	  
        	
	        // Runs after finally, so a read whose process threw still deletes a .cbf path and
	        // releases CalcBook resources; only the loading event depends on success.
	        if (writer instanceof BookReader) {
	        	String filename = this.filter.getPath();
	            if (filename.endsWith(".cbf")) {
	            	this.removeFile(filename);
	            	CalcBook.releaseResources();
	            }
	            
	            if(succeed && view != null){
	        		CalcPropertyEvent cpe = new CalcPropertyEvent(this, "loading", null, null);
	        		view.propertyChange(cpe);
	        	}
	        }
        }
    }
    
    private void removeFile(String filename) {
		XFile file = new XFile(filename);
		file.deleteFile();
	}
}

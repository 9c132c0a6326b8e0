package com.tf.calcview.action;

import com.tf.calcview.ActiveWindowTracker;
import com.tf.calcview.ApplicationContext;
import com.tf.calcview.CalcWindow;
import com.tf.calcview.dlgs.TextWizardDialog;
import com.tf.calcview.io.FilterFactory;
import com.tf.calcview.io.FilterProvider;
import com.tf.calcview.ui.BookFocusCondition;
import com.tf.calcview.ui.BookViewState;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CalcViewMessages;
import com.tf.calcview.ui.NotLockedState;
import com.tf.calcview.ui.ObservableState;
import com.tf.calcview.ui.OpenDialogCondition;
import com.tf.calcview.util.CalcViewUtil;
import com.tf.calcview.util.FileNameFilterSet;
import com.tf.calcview.util.FileSaveThread;
import com.tf.calcview.util.FilterCallback;
import com.tf.calcview.util.UnsavedChangeEvent;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.DocumentProperties;
import com.tf.calcview.view.SheetViewport;
import com.tf.ccdoc.Book2;
import com.tf.ccdoc.DocumentAware;
import com.tf.ccdoc.DocumentContext;
import com.tf.ccdoc.PositionUtil;
import com.tf.ccdoc.ShapeOwner;
import com.tf.ccfilter.BookFilter;
import com.tf.ccfilter.BookImportFilter;
import com.tf.ccfilter.FeatureCheckingFilter;
import com.tf.ccfilter.ImportFilter;
import com.tf.ccfilter.ImportSource;
import com.tf.ccfilter.ShapeRegistrar;
import com.tf.chartview.ChartHost;
import com.tf.chartview.ChartViewBase;
import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.control.FileChooserDialog;
import com.tf.common.control.FileChooserFactory;
import com.tf.common.control.MessageBox;
import com.tf.common.filesystem.util.FileSystemUtil;
import com.tf.common.manager.DocumentManager;
import com.tf.common.manager.LoadableWindow;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeProperty;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Invokes an "Open File" dialog which lets the user browse a filesystem
 * and choose a file to open, then performs all of the necessary actions
 * to open that file.
 */
public class CVOpenAction extends CalcAction {

    /**
     * Action constant used to register this Action.
     */
    public static final String ACTION_NAME = "OpenAction";

    /**
     * Singleton instance of this Action.
     */
    public static final CVOpenAction OPEN_ACTION = new CVOpenAction(
        ACTION_NAME,
        new ObservableState[] {
            NotLockedState.INSTANCE,
            BookViewState.INSTANCE,
            BookFocusCondition.instance,
            OpenDialogCondition.instance
    });


    /**
     * Built once when the class is loaded and shared by every open dialog this action shows.
     */
    public static final FileNameFilterSet fileFilter = new FileNameFilterSet();
    static {
        
        fileFilter.addFilter(FileNameFilterSet.ALL_FILTER);
        fileFilter.addFilter(FileNameFilterSet.ALLCALC_FILTER);
        fileFilter.addFilter(FileNameFilterSet.EXCEL7_FILTER);
        fileFilter.addFilter(FileNameFilterSet.XML_FILTER);
        fileFilter.addFilter(FileNameFilterSet.TEXT_FILTER);
        fileFilter.addFilter(FileNameFilterSet.TEMPLATE_FILTER);
        fileFilter.addFilter(FileNameFilterSet.HTML_FILTER);
    }

    /**
     * the filter index to provide as the default
     * in the fileManager.
     */
    private int filterIndex = FileNameFilterSet.idOf(FileNameFilterSet.ALLCALC_FILTER);

    /**
     * Creates an instance of this Action.
     *
     * @param name A String representing the name of the Action.
     *
     * @param conditions A list of observable states which this class would
     * like to be informed about. Gathering the conditions here makes it
     * easy to {@link #isAvailable() decide} whether or not it is appropriate to
     * allow this strategy to participate in the current window's behaviour.
     */

    private CVOpenAction(String name, ObservableState[] conditions) {
        super(name, conditions);
    }

    /**
     * Displays an open file dialog and, based on user input, either opens the
     * file specified by the user or does nothing.
     *
     * @param ae The event that triggered this action. Its precise content is
     * irrelevant: the only thing that matters is its presence, which indicates
     * that some code decided to cause this Action to execute.
     */
    public void actionPerformed(ActionEvent ae) {
        final CalcWindow activeWindow =
            ActiveWindowTracker.currentActiveWindow();
        final ApplicationContext appContext = activeWindow.getApplication();
        
        // When the feature is enabled, the active window is asked through a "beforeBookClose"
        // event whether it holds unsaved changes. If it reports them as modified, the open is
        // abandoned before any dialog appears.
        if(CalcViewUtil.isFeatureEnabled()){           
            UnsavedChangeEvent e = new UnsavedChangeEvent(this, "beforeBookClose", null, null);
            activeWindow.propertyChange(e);        
            if(e.isModified()) return;
        }
        String openDialogTitle = CalcViewMessages.getString("ID_MENU_STRING_OPEN");

        FileChooserDialog fileChooser = FileChooserFactory.create((Component) activeWindow, openDialogTitle, 0);
        fileChooser.setFilters(fileFilter.getFilters(), filterIndex);

      
        // The directory of the last confirmed choice is stored as an application property. The
        // file system default is used until a first choice stores one.
        String lastVisitedDir = (String)appContext.getProperty("RecentDirectory");
        if(lastVisitedDir == null) lastVisitedDir = FileSystemUtil.getDefaultDirectory();  
        fileChooser.setCurrentDirectory(lastVisitedDir);
        
    	handleDialogResult(appContext, fileChooser);
    }
    
    /**
     * Shows the chooser and, on a confirmed choice, opens the chosen file unless it is already
     * open or its import options are cancelled. The selected filter index is kept even when the
     * dialog is cancelled, so the next dialog starts with it.
     */
    private void handleDialogResult(ApplicationContext appContext, FileChooserDialog fileManager){
        
        fileManager.setVisible(true);
        // A result of 0 with both a file and a directory counts as a confirmed choice. Anything
        // else only remembers the filter index.
        if (fileManager.getResult() == 0
            && fileManager.getFile() != null
            && fileManager.getDirectory() != null) {
            appContext.putProperty("RecentDirectory", fileManager.getDirectory()); 
            // The file name is appended with no separator added, so the directory must already end
            // with one.
            String filePath = fileManager.getDirectory() + fileManager.getFile();
            
            CalcWindow calcWindow = ActiveWindowTracker.currentActiveWindow();
            
            // Checks if this book is already open.
            if (isBookOpen(filePath, appContext)) {
                // The same name that isBookOpen derived is used to find the window to bring
                // forward.
                String newBookName = CalcViewUtil.getFileName(filePath);
                activateExistingWindow(newBookName, appContext);
                return;
            }

            // Files that need the text wizard open only if the user accepts it. A cancel or a read
            // error ends the open here.
            if (!showImportOptions(filePath)) {
                return;
            }

            // Marks the path of the current book window as closed.
            if (CalcViewUtil.isFeatureEnabled()) {
                // This runs after the already-open check and the import options, so the path is
                // marked closed only when the chosen file is actually opened.
                calcWindow.getBookView().getActiveBookWindow().setString("String Path", "::CLOSED::");
            }
            
            // A window that reports it cannot load a document itself hands the path to the
            // document manager. Any other window loads the file in place.
            if (calcWindow instanceof LoadableWindow) {
                if (((LoadableWindow)calcWindow).isDocumentLoadable()) {
                    openFile(calcWindow, filePath);
                } else {
                    DocumentManager.getInstance().openDocument(calcWindow.getApplicationID(), filePath);
                }
            } else {
                openFile(calcWindow, filePath);
            }

        } // end if a choice was made

        // remember the last file type that was selected.
        filterIndex = fileManager.getFilterIndex();
    }
    /*-------------------------------------------------------------------------
     * Method : showImportOptions
     *------------------------------------------------------------------------*/
    /**
     * Shows the import options for the given file.
     * @param filePath - the path of the file to be imported.
     * @return - true if the submit of the options is successful or no options
     * are needed, false if the user canceled it or the file could not be read.
     */
    public static boolean showImportOptions(String filePath) {
        // Only filter ids 7 and 8 show the text wizard. Every other id returns true without
        // reading the file.
        int filterId = FilterFactory.detectFilterId(filePath);
        switch (filterId){
	        case 7:
	        case 8:
	            CalcWindow calcWindow = ActiveWindowTracker.currentActiveWindow();
	            // The whole file is read into memory and handed to the wizard.
	            XFile file = new XFile(filePath);
	            byte[] in;
	            try {
	                in = XFUtil.readBytes(file);
	                // Backslashes become slashes so the name after the last separator is found for
	                // both path styles, e.g. "C:\data\a.txt" gives "a.txt".
	                filePath = filePath.replace('\\', '/');
	                String fileName = filePath.substring(filePath.lastIndexOf('/')+1);
	                TextWizardDialog dlg = new TextWizardDialog(calcWindow, in, fileName);
	                dlg.pack();
	                dlg.setLocationRelativeTo((Component) calcWindow);
	                dlg.setVisible(true);
	                return dlg.isAccepted();
	            } catch (IOException e) {
	                // A read failure is printed and shown to the user, and the open is treated as
	                // cancelled.
	                e.printStackTrace();
	                MessageBox.showDialog((Component) calcWindow, e.getLocalizedMessage(),
	                    calcWindow.getApplicationName(), JOptionPane.ERROR_MESSAGE);
	            }
	            return false;
	    }
        
        return true;
    }

    /*-------------------------------------------------------------------------
     * Method : isBookOpen
     *------------------------------------------------------------------------*/
    /**
     * Returns whether the given path is of the book already opened.
     * @param path - the file path guess.
     * @param appContext - the containing application context.
     * @return - true if a book with the given path has already been opened
     * or false otherwise.
     */
    public static boolean isBookOpen(String path, ApplicationContext appContext) {
        String newBookName = CalcViewUtil.getFileName(path);
        return appContext.hasBook(newBookName);
    }

    /*-------------------------------------------------------------------------
     * Method : activateExistingWindow
     *------------------------------------------------------------------------*/
    /**
     * Activates the given opened frame at the top.
     * @param bookName - the existing book's name.
     * @param appContext - the containing application context.
     */
    public static void activateExistingWindow(String bookName,
        ApplicationContext appContext) {
        CalcWindow openedWindow = appContext.findWindowByPath(bookName);
        // check whether the window is ICONIFIED
        if (openedWindow instanceof JFrame) {
            JFrame jfOpened = (JFrame)openedWindow;
            // Only the iconified bit is cleared, so other state bits such as maximized are kept
            // when the window is restored.
            boolean bIconified = (jfOpened.getExtendedState() & Frame.ICONIFIED)
                == Frame.ICONIFIED;
            if (bIconified) {
                // restore it
                jfOpened.setExtendedState(jfOpened.getExtendedState()
                    & ~Frame.ICONIFIED);
            }
        }
        // A null lookup result fails both instanceof tests, so nothing happens when no window
        // matches.
        if (openedWindow instanceof Window) {
            ((Window)openedWindow).toFront();
        }
    }

    /*-------------------------------------------------------------------------
     * Method : openFile
     *------------------------------------------------------------------------*/
    /**
     * Opens the file to the current window.
     * @param calcWindow - the containing CalcWindow.
     * @param path - the file path to open.
     */
    public void openFile(final CalcWindow calcWindow, final String path) {
        // Creates an appropriate filter.
        ActiveWindowTracker.getInstance().setActiveWindow(calcWindow);
        // The filter factory comes from the application properties, so each application supplies
        // its own filters.
        FilterProvider provider =
            (FilterProvider)calcWindow.getApplication().getProperty(
                "importFilterFactory");
        final ImportFilter filter = provider.createFilter(FilterFactory.
            detectFilterId(path));

        final ImportSource doc = new ImportSource(path);

        // Stays null unless the path is an HTTP URL, so only remote opens show a wait window.
        final Window[] dlg = new Window[1];
        if (CalcViewUtil.isHttpUrl(path)) {
            dlg[0] = AppletFileDialogFactory.showWaitWindow((Component) calcWindow);
        }
        // Checked before the filter opens the file. A file that cannot be written is marked
        // read-only in the book properties later.
        final boolean readOnly = !new XFile(path).canWrite();

        // The wait window is closed whether or not opening fails. On failure the error is shown
        // and no load thread starts.
        try {
            filter.open(doc);
        } catch (IOException e) {
            String message = e.getLocalizedMessage();
            MessageBox.showDialog((Component) calcWindow, message, calcWindow.getApplicationName(), 
            	JOptionPane.ERROR_MESSAGE);
            
            return;
        } finally {
            if (dlg[0] != null) {
                AppletFileDialogFactory.closeWaitWindow(dlg[0]);
            }
        }

        // Loading continues on a separate thread. The callback below receives the filter, and the
        // book is shown on the Swing event thread.
        final FileSaveThread saveThread = new FileSaveThread(calcWindow,
            filter, doc, false);

        saveThread.setCallback(new FilterCallback() {
            public void onFilterDone(BookFilter filter) {
                // The callback casts the filter to a book filter, so any other kind of filter
                // fails here.
                BookImportFilter d = (BookImportFilter)filter;
                Book2 book = d.getBook();
                int sheetCount = book.getSheetCount();
                BookView bookView = calcWindow.getBookView();
                for(int i = 0; i < sheetCount; ++i){
	                DocumentContext sheet = book.getSheet(i);
	                
	                ChartViewBase chartView = sheet.getChartView();
	                // Sheets without their own chart view get their embedded charts hosted by the
	                // book view and their shapes registered. Sheets with a chart view re-attach it
	                // to the book view.
	                if(chartView == null)
	                {
	                	applyChartSettings(sheet, sheet.getShapeList(), bookView);
	                	registerShapes(sheet);
	                }
	                else
	                {
	                	sheet.setChartView(chartView);
	                	chartView.setHost(bookView);
	                }
                }
                
                final DocumentProperties
                    bw = new DocumentProperties(book);
                bw.setString("String Path", path);
                bw.setInt("int FilterID", d.getFilterId());
                bw.setBoolean("boolean Ignorable", false);
                // The read-only key is set only when true, so a writable file leaves it unset.
                if (readOnly) {
                    bw.setBoolean("boolean ReadOnly", readOnly);
                }
                if(d instanceof FeatureCheckingFilter) {
                    bw.setVector("unsupported vector", ((FeatureCheckingFilter)d).getUnsupportedFeatures());                    
                }
                
                // showBook changes the UI, so it is posted to the event thread rather than run on
                // the load thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        calcWindow.showBook(bw);
                    }
                });
            }
            
            
            // Registers each top-level shape of the sheet with a new viewport for that sheet.
            // Children of group shapes are not visited here.
            private void registerShapes(DocumentContext sheet2){
            	SheetViewport viewport = new SheetViewport();
            	viewport.setSheet2(sheet2);
            	IShapeList list = sheet2.getShapeList();
            	for(int i = 0, isize = list.size(); i < isize ; i++){
            		DrawingObject dobj = list.get(i);
            		ShapeRegistrar.register(viewport, dobj, viewport.getObjectView(dobj), null);
            	}
            }
            
        });
        saveThread.start();
    }

	/**
	 * Apply the specified ChartViewBase settings
	 * @param sheet
	 * @param shapeList
	 * @param chartViewBase
	 */
	private static void applyChartSettings(DocumentContext sheet, IShapeList shapeList, ChartHost chartViewBase){
		// Walks the shape list depth-first. Charts inside shape owners get the host, and each
		// chart is linked back to its view. Every shape whose property is a PositionUtil is
		// updated, and group children get the same treatment through recursion.
		for(int i = 0, isize = shapeList.size(); i < isize; i++){
			DrawingObject dobj = shapeList.get(i);
			if(dobj instanceof ShapeOwner){
				DocumentAware docAware = ((ShapeOwner)dobj).getContent();
				if(docAware instanceof ChartViewBase){
					ChartViewBase childView = (ChartViewBase)docAware;
					childView.setHost(chartViewBase);
					childView.getChart().setView(childView);
				}
			}
			ShapeProperty prop = dobj.getShapeProperty();
			if(prop instanceof PositionUtil)((PositionUtil)prop).update();
			
			// group shapes are handled recursively
			if(dobj instanceof GroupShape){
				IShapeList children = ((GroupShape)dobj).getChildren();
				applyChartSettings(sheet, children, chartViewBase);
			}
		}		
	}

    /**
     * Returns the icon as a relative path.
     *
     * @return The icon as a relative path.
     */
    protected String getIconPath() {
        return "com/tf/common/images/common_Open_18.png";
    }

    /**
     * Returns the long description of the Action.
     *
     * @return The long description of the Action.
     */
    protected String getLongDescription() {
        return CalcViewMessages.getString("ID_LONG_DESCRIPTION_OPEN");
    }

    /**
     * Returns the tooltip text.
     *
     * @return The tooltip text.
     */
    protected String getTooltip() {
        return CalcViewMessages.getString("ID_TOOLTIP_OPEN");
    }

    /**
     * Returns the mnemonic of the menu text.
     *
     * @return The mnemonic of the menu text.
     */
    protected int getMnemonic() {
        return CalcViewMessages.getString("ID_MNEMONIC_MENU_FILE_OPEN")
            .charAt(0);
    }

    /**
     * Returns the menu text.
     *
     * @return The menu text.
     */
    protected String getMenuText() {
        return CalcViewMessages.getString("ID_MENU_STRING_OPEN");
    }

    /**
     * Returns whether the action is available.
     *
     * @return <code>true</code> always.
     */
    public boolean isAvailable() {
        return true;
    }
}

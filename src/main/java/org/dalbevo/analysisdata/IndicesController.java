/*
 * Fetches the Index-type symbols on a SwingWorker thread and, on success, rebuilds this
 * controller's functions as one Index per symbol. The task starts its progress bar in the
 * constructor, so the bar appears before execute is called. Cancelling only marks the task: the
 * query runs to the end, and done() then leaves the existing functions untouched.
 */
package org.dalbevo.analysisdata;

import java.util.List;

import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Cancellable;
import org.dalbevo.analysiscontroller.DataController;
import org.dalbevo.database.Database;
import org.dalbevo.database.DatabaseDefinitions;
import org.dalbevo.database.MarketSymbol;
import org.dalbevo.databaselocal.DatabaseTag;

public class IndicesController extends DataController {

    public SwingWorker<Void, String> downloadIndices(){
        // Executes the task before handing it back, so callers hold a worker that is already
        // running.
        DownloadIndicesTask task = new DownloadIndicesTask("Collecting Indices ...");
        task.execute();
        return task;
    }

    private class DownloadIndicesTask extends SwingWorker<Void, String> {
        /**
         * Assigned last in the constructor, which makes the cancel callback ignore requests made
         * before that point.
         */
        private DownloadIndicesTask myself;
        private List<MarketSymbol> indices;
        // progress bar variables
        private ProgressHandle p;
        /**
         * Raised by the cancel callback and read in done(), after the query has finished.
         */
        private boolean wasCancelled = false;
        private DatabaseDefinitions dbNames;
        private Database db = new Database();

        public DownloadIndicesTask(String progressText) {
            dbNames = new DatabaseDefinitions();

            p = ProgressHandleFactory.createHandle(progressText,
                new Cancellable() {

                    @Override
                    public boolean cancel() {
                        if(myself != null) {
                            p.setDisplayName("Please wait ... canceling this task.");
                            wasCancelled = true;
                        }
                        // Returns false because the query is not halted here; the flag is only
                        // acted on in done().
                        return false;
                    }
                });

            p.start();

            myself = this;
        }

        @Override
        protected Void doInBackground() throws Exception {

            DatabaseTag ticker = dbNames.getTag(DatabaseDefinitions.DatabaseName.Symbol);
            DatabaseTag ex = dbNames.getTag(DatabaseDefinitions.DatabaseName.Exchange);
            DatabaseTag type = dbNames.getTag(DatabaseDefinitions.DatabaseName.SymbolType);
            DatabaseTag name = dbNames.getTag(DatabaseDefinitions.DatabaseName.Name);
            DatabaseTag group = dbNames.getTag(DatabaseDefinitions.DatabaseName.Group);

            // The WHERE clause compares the type column with the Index constant's toString, quoted
            // inline.
            String sqlStock = "SELECT " + ticker.getDatabaseNameWithMultiplier() + "," + ex.getDatabaseName() + "," + name.getDatabaseName() + "," + type.getDatabaseName() + "," + group.getDatabaseName()
                    + " FROM " + ticker.DatabaseTable + " WHERE " + type.getDatabaseName() + "='" + DatabaseDefinitions.SymbolType.Index.toString() + "';";

            // The query result reaches done() only through this field.
            indices = db.executeQuery(sqlStock);

            return null;
        }

        @Override
        protected void process(List<String> chunks) {
            // Defers to the base class, because nothing is published.
            super.process(chunks);
        }

        @Override
        protected void done() {
            // The previous functions are kept on cancel, or when a thrown exception leaves indices
            // null; that exception is shown on the status bar. Either way the progress bar is finished
            // and DOWNLOAD_FINISHED is sent.
            if (indices != null && !wasCancelled) {               
                // Clearing first keeps indices from an earlier download from being listed twice.
                removeAllFunctions();
                
                for(MarketSymbol s : indices){                    
                    // One Index is created per returned symbol, in the order the query returned
                    // them.
                    addFunction(new Index(s));
                }

                p.finish();
                fireDownloadFinished("DOWNLOAD_FINISHED");
                super.done();
            } else {
                reportFailure(this, "Collecting Indices");
                p.finish();
                fireDownloadFinished("DOWNLOAD_FINISHED");
                super.done();
            }
        }
    }
}

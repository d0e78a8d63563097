/*
 * Queries the symbols whose type is Currency on a SwingWorker background thread. When the query
 * finishes, this controller's functions are replaced with one MyCurrency per returned symbol. The
 * task's constructor starts the progress bar, so the bar shows as soon as downloadCurrency creates
 * the task, before execute runs. Cancelling from the progress bar only sets a flag: the query
 * keeps running, and done() then leaves the old functions in place.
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

public class CurrencyController extends DataController {

    public SwingWorker<Void, String> downloadCurrency(){
        // The task is started before it is returned, so callers get a running worker whose
        // completion they can wait on.
        DownloadCurrencyTask task = new DownloadCurrencyTask("Collecting Currency Data ...");
        task.execute();
        return task;
    }

    private class DownloadCurrencyTask extends SwingWorker<Void, String> {
        /**
         * Assigned as the constructor's last step; until then the cancel callback ignores
         * requests.
         */
        private DownloadCurrencyTask myself;
        private List<MarketSymbol> currency;
        // progress bar variables
        private ProgressHandle p;
        /**
         * Written by the cancel callback and read only in done(), after the query has finished.
         */
        private boolean wasCancelled = false;
        private DatabaseDefinitions dbNames;
        private Database db = new Database();

        public DownloadCurrencyTask(String progressText) {
            dbNames = new DatabaseDefinitions();

            p = ProgressHandleFactory.createHandle(progressText,
                new Cancellable() {

                    @Override
                    public boolean cancel() {
                        if(myself != null) {
                            p.setDisplayName("Please wait ... canceling this task.");
                            wasCancelled = true;
                        }
                        // Returns false because nothing is stopped here; the flag is acted on
                        // later, in done().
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

            // The filter value is the Currency constant's toString, quoted directly into the SQL
            // text.
            String sqlStock = "SELECT " + ticker.getDatabaseNameWithMultiplier() + "," + ex.getDatabaseName() + "," + name.getDatabaseName() + "," + type.getDatabaseName() + "," + group.getDatabaseName()
                    + " FROM " + ticker.DatabaseTable + " WHERE " + type.getDatabaseName() + "='" + DatabaseDefinitions.SymbolType.Currency.toString() + "';";

            // The result reaches done() only through this field.
            currency = db.executeQuery(sqlStock);

            return null;
        }

        @Override
        protected void process(List<String> chunks) {
            // Only defers to the base class, because doInBackground publishes no chunks.
            super.process(chunks);
        }

        @Override
        protected void done() {
            // Functions are replaced only if the query returned a list and no cancel was
            // requested. If doInBackground throws, currency stays null and the exception is shown
            // on the status bar. Both branches finish the progress bar and send DOWNLOAD_FINISHED, so
            // listeners are always notified.
            if (currency != null && !wasCancelled) {               
                // Clearing first means the list holds only this query's currencies, with no
                // duplicates left from an earlier run.
                removeAllFunctions();
                
                for(MarketSymbol s : currency){                    
                    // Each returned symbol gets its own MyCurrency, added in the order the query
                    // returned them.
                    addFunction(new MyCurrency(s));
                }

                p.finish();
                fireDownloadFinished("DOWNLOAD_FINISHED");
                super.done();
            } else {
                reportFailure(this, "Collecting Currency Data");
                p.finish();
                fireDownloadFinished("DOWNLOAD_FINISHED");
                super.done();
            }
        }
    }
}

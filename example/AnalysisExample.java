/*
 * Takes one JDBC URL, saves it as the setting that Database reads on every connection, then runs
 * the economic, currency and index controllers in that order. For each one, show() blocks until
 * the controller fires DOWNLOAD_FINISHED. It then prints the function names and, for every
 * function, each series the function appends, with its symbol, plot style, three flags and all its
 * date-ordered points.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.openide.util.NbPreferences;
import org.dalbevo.analysiscontroller.AnalysisGraphData;
import org.dalbevo.analysiscontroller.DataController;
import org.dalbevo.analysiscontroller.MarketDataFunction;
import org.dalbevo.analysisdata.CurrencyController;
import org.dalbevo.analysisdata.EcoController;
import org.dalbevo.analysisdata.IndicesController;
import org.dalbevo.database.Database;
import org.dalbevo.optionspanel.GeneralSettingsPanel;

/**
 * Does the analysis window's part: stores the JDBC URL as the databaseUrl setting, runs each
 * controller's download, waits for DOWNLOAD_FINISHED, and prints what each function plots.
 */
public class AnalysisExample {

    public static void main(String[] args) throws InterruptedException {
        // Exactly one argument is accepted; anything else prints the usage line and exits with
        // status 2.
        if(args.length != 1){
            System.err.println("usage: java -cp <classpath> example/AnalysisExample.java <jdbc-url>");
            System.exit(2);
        }
        // Must run before the downloads, since the database reads this preference each time it
        // connects.
        NbPreferences.forModule(GeneralSettingsPanel.class).put("databaseUrl", args[0]);

        EcoController eco = new EcoController();
        CurrencyController currency = new CurrencyController();
        IndicesController indices = new IndicesController();
        show("EcoController", eco, eco::downloadEco);
        show("CurrencyController", currency, currency::downloadCurrency);
        show("IndicesController", indices, indices::downloadIndices);
    }

    private static void show(String title, DataController controller, Runnable download) throws InterruptedException {
        CountDownLatch finished = new CountDownLatch(1);
        // The listener is added before download.run(), so an event fired during that call is not
        // missed.
        controller.addPropertyChangeListener(e -> {
            if(e.getPropertyName().equals("DOWNLOAD_FINISHED")){
                finished.countDown();
            }
        });
        download.run();
        // Waits with no timeout; only a DOWNLOAD_FINISHED event releases it.
        finished.await();

        List<String> names = new ArrayList<>();
        controller.getFunctions().forEach(f -> names.add(f.getName()));
        System.out.println(title + ": " + names);
        for(MarketDataFunction f : controller.getFunctions()){
            List<AnalysisGraphData> list = new ArrayList<>();
            // A fresh Database per function is enough, as each query opens and closes its own
            // connection.
            f.function(list, new Database());
            for(AnalysisGraphData g : list){
                System.out.println("  " + f.getName() + ": " + g.getName() + " of " + g.getSymbol().getSymbol() + ", " + g.getPlotOptions()
                        + ", can set alert " + g.getPropertyCanSetAlert() + ", hold " + g.getPropertyHold() + ", trend " + g.getPropertyIsTrend());
                g.getData().forEach((date, value) -> System.out.printf("    %s %.4f%n", date, value));
            }
        }
    }
}

/*
 * Fills an in-memory H2 database with five symbols and, for all but CPI, seven prices taken from a
 * known cubic, then points the databaseUrl setting at it. The tests run the three controllers'
 * downloads and wait for DOWNLOAD_FINISHED, call each function kind directly, fit and evaluate
 * polynomials on the same points, and serialize an Eco. Settings that a test changes are reset
 * after each test, so the shared preference node stays consistent.
 */
package org.dalbevo.analysisdata;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.dalbevo.analysiscontroller.AnalysisGraphData;
import org.dalbevo.analysiscontroller.AnalysisGraphData.PlotOptions;
import org.dalbevo.analysiscontroller.DataController;
import org.dalbevo.analysiscontroller.MarketDataFunction;
import org.dalbevo.analysisutil.AnalysisUtilMath;
import org.dalbevo.database.Database;
import org.dalbevo.database.DatabaseData;
import org.dalbevo.database.MarketSymbol;
import org.dalbevo.databaselocal.DatabaseTag;
import org.dalbevo.optionspanel.GeneralSettingsPanel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openide.awt.StatusDisplayer;
import org.openide.util.NbPreferences;

class AnalysisDataTest {

    /**
     * The same preference node that Database reads its URL from, so putting a URL here redirects
     * every query.
     */
    private static final Preferences PREF = NbPreferences.forModule(GeneralSettingsPanel.class);
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
     * Without it the rows inserted here would vanish, since Database disconnects after each query.
     */
    private static final String URL = "jdbc:h2:mem:market;DB_CLOSE_DELAY=-1";
    /**
     * Gives 100 + 2x - 0.5x^2 + 0.01x^3, with x in days from FIRST; at x = 21 it is 100 + 42 -
     * 220.5 + 92.61 = 14.11.
     */
    private static final PolynomialFunction CUBIC = new PolynomialFunction(new double[]{100, 2, -0.5, 0.01});
    /**
     * Seven days for four coefficients; with exact cubic values, a least-squares cubic fit
     * reproduces the cubic.
     */
    private static final int[] DAYS = {0, 1, 3, 7, 10, 15, 21};
    private static final LocalDate FIRST = LocalDate.of(2026, 1, 5);
    /**
     * These match the inserted rows on symbol and exchange, the columns getData() filters by;
     * their group differs from the stored one, which getData() does not read.
     */
    private static final MarketSymbol GDP = new MarketSymbol("GDP", "ECO", "Gross Domestic Product", "Eco", "Economy");
    private static final MarketSymbol EUR = new MarketSymbol("EURUSD", "FX", "Euro Dollar", "Currency", "Major");
    private static final MarketSymbol SPX = new MarketSymbol("SPX", "IDX", "Standard 500", "Index", "US");
    private static final MarketSymbol CPI = new MarketSymbol("CPI", "ECO", "Consumer Prices", "Eco", "Economy");

    @BeforeAll
    static void fillDatabase() throws Exception {
        try(Connection c = DriverManager.getConnection(URL)){
            // Runs the same schema script that Database runs again on each connection.
            c.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
            PreparedStatement symbols = c.prepareStatement("INSERT INTO Symbols VALUES (?, ?, ?, ?, ?)");
            PreparedStatement prices = c.prepareStatement("INSERT INTO Prices VALUES (?, ?, ?, ?)");
            String[][] rows = {{"GDP", "ECO", "Gross Domestic Product", "Eco"}, {"CPI", "ECO", "Consumer Prices", "Eco"},
                {"EURUSD", "FX", "Euro Dollar", "Currency"}, {"SPX", "IDX", "Standard 500", "Index"}, {"ACME", "NYSE", "Acme", "Stock"}};
            for(String[] row : rows){
                for(int i = 0; i < 4; i++){
                    symbols.setString(i + 1, row[i]);
                }
                symbols.setString(5, "Group");
                symbols.execute();
                // CPI gets no prices, which gives a symbol with an empty series. ACME, a Stock,
                // has prices, but the download test expects no function for it.
                for(int day : row[0].equals("CPI") ? new int[0] : DAYS){
                    prices.setString(1, row[0]);
                    prices.setString(2, row[1]);
                    prices.setObject(3, FIRST.plusDays(day));
                    prices.setDouble(4, CUBIC.value(day));
                    prices.execute();
                }
            }
        }
        // Set only after the tables are filled, pointing Database at this in-memory URL.
        PREF.put("databaseUrl", URL);
    }

    @AfterEach
    void restoreSettings(){
        // Undoes a test that set an unusable URL or a bad trend order; removing the order falls
        // back to the default.
        PREF.put("databaseUrl", URL);
        PREF.remove("analysisOrderOtherData");
    }

    /**
     * Registers the listener before starting the download, so an event fired synchronously is
     * still counted, then fails if none arrives within 30 seconds.
     */
    private static <C extends DataController> C download(C controller, Consumer<C> start) throws InterruptedException {
        CountDownLatch finished = new CountDownLatch(1);
        controller.addPropertyChangeListener(e -> {
            if(e.getPropertyName().equals("DOWNLOAD_FINISHED")){
                finished.countDown();
            }
        });
        start.accept(controller);
        assertTrue(finished.await(30, TimeUnit.SECONDS), "DOWNLOAD_FINISHED not sent");
        return controller;
    }

    /**
     * Checks the exact class of each function, the names as a set, and the count, which catches
     * duplicate names that the set would hide.
     */
    private static void assertFunctions(DataController controller, Class<?> type, String... names){
        for(MarketDataFunction f : controller.getFunctions()){
            assertEquals(type, f.getClass());
        }
        assertEquals(Set.of(names), controller.getFunctions().stream().map(MarketDataFunction::getName).collect(Collectors.toSet()));
        assertEquals(names.length, controller.getFunctions().size());
    }

    @Test
    void downloadsReplaceFunctionsWithOnePerSymbolOfTheirType() throws Exception {
        EcoController eco = new EcoController();
        // A stale function for an index symbol, which downloadEco must drop. GDP and CPI are the
        // only Eco rows, and CPI is expected even though it has no prices.
        eco.addFunction(new Eco(SPX));
        assertFunctions(download(eco, EcoController::downloadEco), Eco.class, "Gross Domestic Product", "Consumer Prices");
        assertFunctions(download(new CurrencyController(), CurrencyController::downloadCurrency), MyCurrency.class, "Euro Dollar");
        assertFunctions(download(new IndicesController(), IndicesController::downloadIndices), Index.class, "Standard 500");
    }

    @Test
    void failedDownloadKeepsFunctionsShowsTheFailureAndStillFinishes() throws Exception {
        // No JDBC driver accepts this URL, so DriverManager fails with "No suitable driver". Each
        // download must fail yet still fire DOWNLOAD_FINISHED.
        PREF.put("databaseUrl", "jdbc:nowhere:market");
        IndicesController indices = new IndicesController();
        Index old = new Index(SPX);
        indices.addFunction(old);
        download(indices, IndicesController::downloadIndices);
        // The failed download must leave the earlier function list as it was.
        assertEquals(List.of(old), indices.getFunctions());
        assertTrue(StatusDisplayer.getDefault().getStatusText().startsWith("Collecting Indices failed: No suitable driver"));
        download(new EcoController(), EcoController::downloadEco);
        assertTrue(StatusDisplayer.getDefault().getStatusText().startsWith("Collecting Economic Data failed: "));
        download(new CurrencyController(), CurrencyController::downloadCurrency);
        assertTrue(StatusDisplayer.getDefault().getStatusText().startsWith("Collecting Currency Data failed: "));
    }

    @Test
    void functionsPlotPriceThenTrend(){
        // Each function reads the seven cubic prices and, with the default trend order, fits them
        // exactly. So the trend matches the price to 1e-6 at every date and adds no later date.
        for(MarketDataFunction f : List.of(new Eco(GDP), new MyCurrency(EUR), new Index(SPX))){
            List<AnalysisGraphData> graphs = new ArrayList<>();
            f.function(graphs, new Database());
            assertEquals(2, graphs.size());
            AnalysisGraphData price = graphs.get(0);
            AnalysisGraphData trend = graphs.get(1);
            assertEquals("Adjusted Price", price.getName());
            assertEquals(PlotOptions.SOLID_LINE, price.getPlotOptions());
            assertTrue(price.getPropertyCanSetAlert() && !price.getPropertyHold() && !price.getPropertyIsTrend());
            assertEquals(DAYS.length, price.getData().size());
            // The last date is day 21, so the last price is 14.11.
            assertEquals(CUBIC.value(21), price.getData().lastEntry().getValue());
            assertEquals(PlotOptions.DASHED_LINE, trend.getPlotOptions());
            assertTrue(trend.getPropertyHold() && trend.getPropertyIsTrend() && !trend.getPropertyCanSetAlert());
            assertEquals(price.getData().keySet(), trend.getData().keySet());
            price.getData().forEach((date, value) -> assertEquals(value, trend.getData().get(date), 1e-6));
        }
    }

    @Test
    void priceSeriesWithoutAlertsIsDottedUnlessIndex(){
        // The bare tag gets the name PriceAdjusted and the description "Adjusted Price"; its alert
        // flag and table stay null.
        DatabaseTag tag = new DatabaseTag();
        tag.setFinancialName("PriceAdjusted");
        List<AnalysisGraphData> graphs = new ArrayList<>();
        AnalysisDataValuation.getData(graphs, new Database(), GDP, tag);
        AnalysisDataValuation.getData(graphs, new Database(), SPX, tag);
        assertEquals(PlotOptions.SOLID_LINE_DOTTED, graphs.get(0).getPlotOptions());
        // Index 2 is taken as the first series of the SPX call, after the two series of the GDP
        // call.
        assertEquals(PlotOptions.SOLID_LINE, graphs.get(2).getPlotOptions());
        assertFalse(graphs.get(2).getPropertyCanSetAlert());
    }

    @Test
    void symbolWithoutPricesAddsNothing(){
        List<AnalysisGraphData> graphs = new ArrayList<>();
        new Eco(CPI).function(graphs, new Database());
        assertTrue(graphs.isEmpty());
    }

    @Test
    void nonIntegerOrderThrows(){
        // The order setting must parse as an integer; here function() is expected to throw
        // NumberFormatException.
        PREF.put("analysisOrderOtherData", "three");
        assertThrows(NumberFormatException.class, () -> new MyCurrency(EUR).function(new ArrayList<>(), new Database()));
    }

    @Test
    void polyFitAndEvalPolyGiveBackTheCubic(){
        DatabaseData data = new DatabaseData();
        for(int day : DAYS){
            data.put(FIRST.plusDays(day), CUBIC.value(day));
        }
        PolynomialFunction p = AnalysisUtilMath.polyFit(data, 3);
        double[] expected = CUBIC.getCoefficients();
        for(int i = 0; i < expected.length; i++){
            assertEquals(expected[i], p.getCoefficients()[i], 1e-6);
        }
        // Two extra days past day 21 give nine points ending at day 23, where the cubic is 146 -
        // 264.5 + 121.67 = 3.17.
        DatabaseData f = AnalysisUtilMath.evalPoly(data, p, 2);
        assertEquals(DAYS.length + 2, f.size());
        assertEquals(FIRST.plusDays(23), f.lastKey());
        assertEquals(CUBIC.value(23), f.lastEntry().getValue(), 1e-6);
    }

    @Test
    void ecoSerializesWithItsName() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try(ObjectOutputStream out = new ObjectOutputStream(bytes)){
            // Round-trips an Eco through Java serialization; its name must survive.
            out.writeObject(new Eco(GDP));
        }
        Eco read = (Eco) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Gross Domestic Product", read.getName());
    }
}

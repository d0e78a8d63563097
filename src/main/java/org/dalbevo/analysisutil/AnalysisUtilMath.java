package org.dalbevo.analysisutil;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.fitting.PolynomialCurveFitter;
import org.apache.commons.math3.fitting.WeightedObservedPoints;
import org.dalbevo.database.DatabaseData;

/**
 * Polynomial trends of a series, x being the days since the series' first date.
 */
public class AnalysisUtilMath {

    /**
     * The least-squares polynomial of the given order through the series' values.
     */
    public static PolynomialFunction polyFit(DatabaseData data, int order){
        WeightedObservedPoints points = new WeightedObservedPoints();
        LocalDate first = data.firstKey();
        data.forEach((date, value) -> points.add(ChronoUnit.DAYS.between(first, date), value));
        return new PolynomialFunction(PolynomialCurveFitter.create(order).fit(points.toList()));
    }

    /**
     * p at every date of data, then n more daily points past the last date.
     */
    public static DatabaseData evalPoly(DatabaseData data, PolynomialFunction p, int n){
        DatabaseData f = new DatabaseData();
        LocalDate first = data.firstKey();
        List<LocalDate> dates = new ArrayList<>(data.keySet());
        for(int i = 1; i <= n; i++){
            dates.add(data.lastKey().plusDays(i));
        }
        for(LocalDate date : dates){
            f.put(date, p.value(ChronoUnit.DAYS.between(first, date)));
        }
        return f;
    }
}

-- Sample symbols and prices for the example; run after src/main/resources/schema.sql.
INSERT INTO Symbols VALUES
    ('GDP', 'ECO', 'Gross Domestic Product', 'Eco', 'Economy'),
    ('CPI', 'ECO', 'Consumer Prices', 'Eco', 'Economy'),
    ('EURUSD', 'FX', 'Euro Dollar', 'Currency', 'Major'),
    ('DAX', 'XETRA', 'German Index', 'Index', 'Europe'),
    ('ACME', 'NYSE', 'Acme Corporation', 'Stock', 'Industry');
INSERT INTO Prices VALUES
    ('GDP', 'ECO', DATE '2026-01-01', 100.0), ('GDP', 'ECO', DATE '2026-04-01', 101.2),
    ('GDP', 'ECO', DATE '2026-07-01', 101.9), ('GDP', 'ECO', DATE '2026-10-01', 103.1),
    ('GDP', 'ECO', DATE '2027-01-01', 103.6),
    ('EURUSD', 'FX', DATE '2026-12-01', 1.0820), ('EURUSD', 'FX', DATE '2026-12-02', 1.0855),
    ('EURUSD', 'FX', DATE '2026-12-03', 1.0841), ('EURUSD', 'FX', DATE '2026-12-04', 1.0890),
    ('EURUSD', 'FX', DATE '2026-12-07', 1.0902),
    ('DAX', 'XETRA', DATE '2026-12-01', 20110.5), ('DAX', 'XETRA', DATE '2026-12-02', 20254.0),
    ('DAX', 'XETRA', DATE '2026-12-03', 20198.7), ('DAX', 'XETRA', DATE '2026-12-04', 20390.2),
    ('DAX', 'XETRA', DATE '2026-12-07', 20411.9);

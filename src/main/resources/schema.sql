CREATE TABLE IF NOT EXISTS Symbols(
    Symbol VARCHAR(32) NOT NULL,
    Exchange VARCHAR(32) NOT NULL,
    Name VARCHAR(255),
    SymbolType VARCHAR(32),
    SymbolGroup VARCHAR(255),
    PRIMARY KEY (Symbol, Exchange)
);

CREATE TABLE IF NOT EXISTS Prices(
    Symbol VARCHAR(32) NOT NULL,
    Exchange VARCHAR(32) NOT NULL,
    PriceDate DATE NOT NULL,
    PriceAdjusted DOUBLE PRECISION,
    PRIMARY KEY (Symbol, Exchange, PriceDate)
);

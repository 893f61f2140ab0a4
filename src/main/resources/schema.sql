CREATE TABLE IF NOT EXISTS mines (name TEXT, positions TEXT, blocks TEXT, time TEXT);

package app.db.dao;

/**
 * The searchKeywords DAO. Callers work through SearchKeywordsDaoImpl's statements.
 */
public interface SearchKeywordsDao {
}

/*
 * Builds one SqlSessionFactory lazily on the first call and hands back that same instance
 * afterwards; synchronized keeps two concurrent first calls from building it twice.
 */
package id.my.berkah.util.dao;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

/**
 * One SqlSessionFactory for the application, built from mybatis-config.xml and db.properties. A
 * system property or environment variable of the same key overrides db.properties.
 */
public class MyBatisConnectionFactory {

    private static SqlSessionFactory sqlSessionFactory;

    public static synchronized SqlSessionFactory getSqlSessionFactory() {
        if (sqlSessionFactory == null) {
            try (InputStream settings = Resources.getResourceAsStream("db.properties");
                    InputStream config = Resources.getResourceAsStream("mybatis-config.xml")) {
                Properties properties = new Properties();
                properties.load(settings);
                for (String key : properties.stringPropertyNames()) {
                    // A system property wins over the environment variable, which wins over the
                    // file; the variable name is the key upper-cased with dots turned to
                    // underscores, so a key such as "db.url" is read from DB_URL. Only keys
                    // already present in db.properties are looked up.
                    String value = System.getProperty(key, System.getenv(key.toUpperCase().replace('.', '_')));
                    if (value != null) {
                        properties.setProperty(key, value);
                    }
                }
                sqlSessionFactory = new SqlSessionFactoryBuilder().build(config, properties);
            } catch (IOException e) {
                // On failure the field stays null, so the next call tries the whole build again.
                throw new IllegalStateException("MyBatis configuration not found", e);
            }
        }
        return sqlSessionFactory;
    }
}

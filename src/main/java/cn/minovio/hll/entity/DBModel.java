package cn.minovio.hll.entity;

import com.activeandroid.Model;

/**
 * 本地数据库实体的基类（ActiveAndroid）：每个子类对应一张表，@Column 字段对应表中的列，
 * save()/delete() 保存或删除对应的行，getId() 是行号。
 */
public abstract class DBModel extends Model {

    public DBModel() {
        super();
    }
}

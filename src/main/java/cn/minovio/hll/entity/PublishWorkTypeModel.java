/*
 * Pairs a sale-type label with its numeric id. There is no no-argument constructor, so both values
 * must be supplied, though the setters can change either one later.
 */
package cn.minovio.hll.entity;

/**
 * 发布作品时可选的出售方式：名称和对应的类型值（type_id）。
 */
public class PublishWorkTypeModel {
    private String typeName;
    private int typeId;

    public PublishWorkTypeModel(String typeName, int typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}

/*
 * Declares an empty class with no fields or methods.
 */
package cn.minovio.hll.entity;

public class RelatedWorksModel {

}

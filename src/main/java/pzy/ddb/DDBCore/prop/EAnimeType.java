/*
 * The animation types a listener can be asked to play. There is only one.
 */
package pzy.ddb.DDBCore.prop;

public enum EAnimeType
{
	DongDongBao
}

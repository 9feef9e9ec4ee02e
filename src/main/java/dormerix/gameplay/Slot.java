/*
 * Holds an index that is -1 until one is assigned.
 */
package dormerix.gameplay;

final class Slot
{
  public int index = -1;
}

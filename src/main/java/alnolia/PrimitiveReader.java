/*
 * A read contract keyed by a descriptor and an element index. Each method returns one element as a
 * primitive, a String, a nested Decoder or a deserialized object. Some reads take an
 * ElementDescriptor and others a SerialDescriptor. reset, size and getDescriptor work on the
 * reader as a whole rather than on one element.
 */
package alnolia;

public interface PrimitiveReader {
   boolean readBoolean(ElementDescriptor descriptor, int index);

   byte readByte(ElementDescriptor descriptor, int index);

   char readChar(ElementDescriptor descriptor, int index);

   double readDouble(ElementDescriptor descriptor, int index);

   float readFloat(ElementDescriptor descriptor, int index);

   ReceiverRegistry getDescriptor();

   int readInt(SerialDescriptor descriptor, int index);

   long readLong(SerialDescriptor descriptor, int index);

   Decoder readRecord(ElementDescriptor descriptor, int index);

   short readShort(ElementDescriptor descriptor, int index);

   String readString(SerialDescriptor descriptor, int index);

   void reset(SerialDescriptor descriptor);

   int size(SerialDescriptor descriptor);

   /**
    * Both serializable reads receive the deserializer that produces the element and the previously
    * read value, if there is one. The nullable variant differs here only in its name.
    */
   Object readSerializable(SerialDescriptor descriptor, int index, ElementDeserializer deserializer, Object previousValue);

   Object readNullableSerializable(SerialDescriptor descriptor, int index, ElementDeserializer deserializer, Object previousValue);
}

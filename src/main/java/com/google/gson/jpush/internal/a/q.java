/*
 * Builds a reflective adapter for a class type. It walks the class and each superclass up to
 * Object and keeps the declared fields that pass a(Field, boolean) in either direction. Each kept
 * field is bound under each of its names to an r. The resulting ordered map and the constructor
 * obtained from a_3 are wrapped in an s. Names come from the naming policy or from annotation c,
 * and adapters from annotation b or the context. Primitive types get null.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.j;
import com.google.gson.jpush.k;
import com.google.gson.jpush.internal.ae;
import com.google.gson.jpush.internal.af;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q
  implements am
{
  /**
   * Package-visible so that the static access$7000 can read it from the factory it is given.
   */
  final com.google.gson.jpush.internal.f a_3;
  private final j b_3;
  private final com.google.gson.jpush.internal.s c;
  
  public q(com.google.gson.jpush.internal.f constructorConstructor, j fieldNamingPolicy, com.google.gson.jpush.internal.s excluder)
  {
	  this.a_3 = constructorConstructor;
	  this.b_3 = fieldNamingPolicy;
	  this.c = excluder;
  }
  
  // Uses the adapter named by the field's annotation, otherwise the context's adapter for the field type
  static al access$7000(q factory, k context, Field field, com.google.gson.jpush.a.a fieldType)
  {
    // When annotation b is present and g.a builds an adapter from it, that adapter wins; a null
    // result falls back to the context's lookup.
    com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
    if (annotation != null)
    {
      al adapter = g.a(factory.a_3, context, fieldType, annotation);
      if (adapter != null) {
        return adapter;
      }
    }
    return context.a(fieldType);
  }
  
  /**
   * Without annotation c the only name is the policy's translation. With it, a() comes first, then
   * every b() alternate in order: a() = "id" and b() = {"uid"} give [id, uid].
   */
  private List<String> a(Field field)
  {
    j policy = this.b_3;
    com.google.gson.jpush.annotations.c annotation = (com.google.gson.jpush.annotations.c)field.getAnnotation(com.google.gson.jpush.annotations.c.class);
    List<String> fieldNames = new LinkedList();
    if (annotation == null)
    {
      String translatedName = policy.a(field);
      fieldNames.add(translatedName);
    }
    else
    {
      String serializedName = annotation.a();
      fieldNames.add(serializedName);
      String[] arrayOfString=annotation.b();
      int i0,i1,i2;
      for (i1 = 0, i2 = arrayOfString.length, i0 = 0;i0< i2;i0 = i1)
      {
        String alternate = arrayOfString[i0];
         i1 = i0+1;
        fieldNames.add(alternate);
      }
    }
    return fieldNames;
  }
  
  private Map<String, t> a(k context, com.google.gson.jpush.a.a<?> type, Class<?> raw)
  {
    Map<String, t> result = new LinkedHashMap();
    // Interfaces have no instance fields to bind, so the map stays empty.
    if (raw.isInterface()) {
      return result;
    }
    Type declaredType = type.b();
    com.google.gson.jpush.a.a localType;
    Class localRaw;
    t previous;
    // The loop ends at Object. Each step builds the next type token from internal.b.a applied to
    // the current token's type, the class and its generic superclass, then takes that token's raw
    // class.
    for (localType = type,localRaw = raw; localRaw != Object.class; 
    		localType = com.google.gson.jpush.a.a.a(com.google.gson.jpush.internal.b.a(localType.b(), localRaw, localRaw.getGenericSuperclass())), localRaw = localType.a())
    {
      Field[] fields = localRaw.getDeclaredFields();
      Field[] arrayOfField = fields;
      int i0, i1, i2;
      for (i2 = arrayOfField.length, i0 = 0, i1 = 0;i1 < i2;i1 = i0){
    	  i0 = i1+1;
    	  Field field = arrayOfField[i1];
    	  
    	  boolean serialize = a(field, true);
    	  boolean deserialize = a(field, false);
    	  // Fields that fail both directions are skipped entirely.
    	  if ((serialize) || (deserialize)){
    		  
    	      // Lets the bound field read and write private members by reflection.
    	      field.setAccessible(true);
    	      Type fieldType = com.google.gson.jpush.internal.b.a(localType.b(), localRaw, field.getGenericType());
    	      List<String> fieldNames = a(field);
    	      previous = null;
    	      int i3, i4, i5;
    	      for (i4 = 0,i5 = fieldNames.size(), i3 = 0;i3 < i5; i3 = i4){
    	    	  i4 = i3+1;
	    	      String name = (String)fieldNames.get(i3);
	    	      // only the primary name is used for serialization
	    	      if (i3 != 0) {
	    	        serialize = false;
	    	      }
	    	      com.google.gson.jpush.a.a fieldTypeToken = com.google.gson.jpush.a.a.a(fieldType);
	    	
	    	      boolean blockInline =af.a(fieldTypeToken.a());
	    	      t boundField =new r(this, name, serialize, deserialize, context, field, fieldTypeToken, blockInline);
	    	      // put returns any binding the name already had. previous keeps only the first
	    	      // such clash for this field, so a single error reports it even when there are
	    	      // several alternates.
	    	      t replaced = (t)result.put(name, boundField);
	    	      if (previous == null) {
	    	        previous = replaced;
	    	      }
    	      }
	      // A name already bound by another field, from this class or from a subclass visited
	      // earlier, throws with the declared type and the replaced binding's g. The LinkedHashMap
	      // keeps subclass fields ahead of superclass fields.
	      if (previous != null) {
	          throw new IllegalArgumentException(new StringBuilder(String.valueOf(declaredType)).append(z).
	              append(previous.g).toString());
	        }
    	  	}
    	}
    }
    return result;
  }
  
  /**
   * Returns true only when localExcluder.a gives false for both the field's class and the field
   * itself in this direction; a true for the class skips the field check.
   */
  private boolean a(Field field, boolean serialize)
  {
    com.google.gson.jpush.internal.s localExcluder = this.c;
    boolean skipVersion = !localExcluder.a(field.getType(), serialize);
    
    if( skipVersion){
    return !localExcluder.a(field, serialize);
    }
    return skipVersion;
  }
  
  @Override
  public final <T> al<T> a(k context, com.google.gson.jpush.a.a<T> type)
  {
    Class<? super T> raw = type.a();
    // Primitive classes are not assignable to Object, so they get null.
    if (!Object.class.isAssignableFrom(raw)) {
      return null;
    }
    s<T> localb=null;
    ae constructor = this.a_3.a(type);
    Map<String, t> boundFields = a(context, type, raw);
    localb = new s<T>(constructor, boundFields, (byte) 0);
    return localb;
  }
  
	// Decoded once at class load; joins the type and the field name in the duplicate-field error
	private static final String z;
	static {
		char chars[] = "".toCharArray();
		int i0 = chars.length;
		int i2 = 0;

		// the first character is always decoded, so one-character strings are covered too
		do {
			int i3;
			switch (i2%5)
		      {
		        case 0: i3 = 23;break;
		        case 1: i3 = 10;break;
		        case 2: i3 = 127;break;
		        case 3: i3 = 40;break;
		        default: 
		          i3 = 86;
		      };
		      
			chars[i2] = ((char) (i3 ^ chars[i2]));
			i2++;
		} while (i0 > i2);
		
		z = new String(chars).intern();
	}
}
